// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.Path;

/** Moves a shape's top-left along a path at a constant speed, so that the whole path takes the duration. */
public class PathModifier extends DurationShapeModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration);
		mPath = pPath;
	}

	@Override
	protected void onApply(final IShape pShape, final float pPercentageDone) {
		final float[] xs = mPath.getCoordinatesX();
		final float[] ys = mPath.getCoordinatesY();
		float left = pPercentageDone * mPath.getLength();
		int i = 0;
		float segment = 0;
		while (i < xs.length - 2 && left > (segment = (float) Math.hypot(xs[i + 1] - xs[i], ys[i + 1] - ys[i]))) {
			left -= segment;
			i++;
		}
		segment = (float) Math.hypot(xs[i + 1] - xs[i], ys[i + 1] - ys[i]);
		final float part = segment == 0 ? 1 : Math.min(1, left / segment);
		((Shape) pShape).setPosition(xs[i] + (xs[i + 1] - xs[i]) * part, ys[i] + (ys[i + 1] - ys[i]) * part);
	}
}
