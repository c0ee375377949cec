// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Waits the given seconds and changes nothing. */
public class DelayModifier extends DurationShapeModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	@Override
	protected void onApply(final IShape pShape, final float pPercentageDone) {
	}
}
