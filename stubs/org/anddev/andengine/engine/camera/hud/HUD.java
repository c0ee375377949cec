// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/** A one-layer scene fixed to the camera: its touches come in view coordinates. */
public class HUD extends Scene {
	public HUD() {
		super(1);
	}
}
