// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.util;

/** A line through the given points, in order. */
public class Path {
	private final float[] mCoordinatesX;
	private final float[] mCoordinatesY;
	private final float mLength;

	public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
		mCoordinatesX = pCoordinatesX;
		mCoordinatesY = pCoordinatesY;
		float length = 0;
		for (int i = 1; i < pCoordinatesX.length; i++) {
			length += Math.hypot(pCoordinatesX[i] - pCoordinatesX[i - 1], pCoordinatesY[i] - pCoordinatesY[i - 1]);
		}
		mLength = length;
	}

	public float[] getCoordinatesX() {
		return mCoordinatesX;
	}

	public float[] getCoordinatesY() {
		return mCoordinatesY;
	}

	public float getLength() {
		return mLength;
	}
}
