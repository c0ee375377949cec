// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.Shape;

/** One layer of a scene: its entities, and the scene's touch areas that it registers to. */
public class Layer {
	private final ArrayList<Shape> mEntities = new ArrayList<Shape>();
	private final List<ITouchArea> mTouchAreas;

	public Layer(final List<ITouchArea> pTouchAreas) {
		mTouchAreas = pTouchAreas;
	}

	public void addEntity(final Shape pEntity) {
		mEntities.add(pEntity);
	}

	public boolean removeEntity(final Shape pEntity) {
		return mEntities.remove(pEntity);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final Shape entity : new ArrayList<Shape>(mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
