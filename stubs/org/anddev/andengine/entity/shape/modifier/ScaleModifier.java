// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;

/** Scales a shape evenly from one scale to another. */
public class ScaleModifier extends DurationShapeModifier {
	private final float mFromScale;
	private final float mToScale;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration);
		mFromScale = pFromScale;
		mToScale = pToScale;
	}

	@Override
	protected void onApply(final IShape pShape, final float pPercentageDone) {
		((Shape) pShape).setScale(mFromScale + (mToScale - mFromScale) * pPercentageDone);
	}
}
