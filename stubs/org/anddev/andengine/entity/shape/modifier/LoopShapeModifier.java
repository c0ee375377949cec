// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs its modifier again each time it finishes, forever. */
public class LoopShapeModifier implements IShapeModifier {
	private final IShapeModifier mShapeModifier;

	public LoopShapeModifier(final IShapeModifier pShapeModifier) {
		mShapeModifier = pShapeModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		while (true) {
			used += mShapeModifier.onUpdate(pSecondsElapsed - used, pShape);
			if (!mShapeModifier.isFinished()) {
				return used;
			}
			mShapeModifier.reset();
			if (used >= pSecondsElapsed) {
				return used;
			}
		}
	}

	public boolean isFinished() {
		return false;
	}

	public void reset() {
		mShapeModifier.reset();
	}
}
