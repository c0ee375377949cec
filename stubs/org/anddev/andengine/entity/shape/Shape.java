// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A rectangle at (x, y) of the scene, scaled about its scale centre and then rotated (degrees,
 * clockwise on screen) about its rotation centre, both centres relative to its top-left. Each
 * update moves it by its velocity and runs its modifiers, unless its updates are ignored.
 */
public abstract class Shape implements IShape, ITouchArea {
	private float mX;
	private float mY;
	private float mWidth;
	private final float mHeight;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	/**
	 * The blend functions are only stored here, as nothing is drawn, whereas AndEngine applies
	 * them through OpenGL each time it draws the shape.
	 */
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;
	private float mScale = 1;
	private final float mScaleCenterX;
	private final float mScaleCenterY;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private float mVelocityX;
	private float mVelocityY;
	private boolean mIgnoreUpdate;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		mScaleCenterX = mRotationCenterX = pWidth / 2;
		mScaleCenterY = mRotationCenterY = pHeight / 2;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		mShapeModifiers.add(pShapeModifier);
	}

	/** Back to the first look: plain colour, opaque, unscaled and unrotated. */
	public void reset() {
		// This stub's reset leaves position, velocity and modifiers as they are, unlike
		// AndEngine's, which also puts the shape back at its initial position and stops its
		// movement.
		setColor(1, 1, 1);
		mAlpha = 1;
		mScale = 1;
		mRotation = 0;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mIgnoreUpdate) {
			return;
		}
		mX += mVelocityX * pSecondsElapsed;
		mY += mVelocityY * pSecondsElapsed;
		for (final IShapeModifier modifier : new ArrayList<IShapeModifier>(mShapeModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mShapeModifiers.remove(modifier);
			}
		}
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	/** The point of the scene where the local point (x, y) of this shape lies. */
	private float[] toScene(final float pLocalX, final float pLocalY) {
		final float x = mScaleCenterX + (pLocalX - mScaleCenterX) * mScale - mRotationCenterX;
		final float y = mScaleCenterY + (pLocalY - mScaleCenterY) * mScale - mRotationCenterY;
		final double angle = Math.toRadians(mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		return new float[] { mX + mRotationCenterX + x * cos - y * sin, mY + mRotationCenterY + x * sin + y * cos };
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float x = pX - mX - mRotationCenterX;
		final float y = pY - mY - mRotationCenterY;
		final double angle = Math.toRadians(-mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		return new float[] { mScaleCenterX + (mRotationCenterX + x * cos - y * sin - mScaleCenterX) / mScale,
				mScaleCenterY + (mRotationCenterY + x * sin + y * cos - mScaleCenterY) / mScale };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	private float[][] getSceneCorners() {
		return new float[][] { toScene(0, 0), toScene(mWidth, 0), toScene(mWidth, mHeight), toScene(0, mHeight) };
	}

	/** Whether the two rotated and scaled rectangles overlap: no edge of either separates them. */
	public boolean collidesWith(final IShape pOtherShape) {
		final float[][] mine = getSceneCorners();
		final float[][] others = ((Shape) pOtherShape).getSceneCorners();
		return !separates(mine, mine, others) && !separates(others, mine, others);
	}

	private static boolean separates(final float[][] pEdges, final float[][] pA, final float[][] pB) {
		for (int i = 0; i < 2; i++) {
			final float axisX = pEdges[i][1] - pEdges[i + 1][1];
			final float axisY = pEdges[i + 1][0] - pEdges[i][0];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				final float a = pA[j][0] * axisX + pA[j][1] * axisY;
				final float b = pB[j][0] * axisX + pB[j][1] * axisY;
				minA = Math.min(minA, a);
				maxA = Math.max(maxA, a);
				minB = Math.min(minB, b);
				maxB = Math.max(maxB, b);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
