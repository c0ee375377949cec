// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs its modifiers one after another, and tells its listener once, when the last has finished. */
public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mListener;
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrent;

	public SequenceShapeModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pListener, final IShapeModifier... pShapeModifiers) {
		mListener = pListener;
		mShapeModifiers = pShapeModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		while (!isFinished() && (used < pSecondsElapsed || pSecondsElapsed == 0)) {
			used += mShapeModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pShape);
			if (!mShapeModifiers[mCurrent].isFinished()) {
				break;
			}
			if (++mCurrent == mShapeModifiers.length && mListener != null) {
				mListener.onModifierFinished(this, pShape);
			}
		}
		return used;
	}

	public boolean isFinished() {
		return mCurrent == mShapeModifiers.length;
	}

	public void reset() {
		mCurrent = 0;
		for (final IShapeModifier modifier : mShapeModifiers) {
			modifier.reset();
		}
	}
}
