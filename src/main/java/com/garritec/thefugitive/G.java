package com.garritec.thefugitive;

import android.widget.RelativeLayout;

/**
 * Values shared by every screen: the landscape screen size and its scale against the 480x320
 * design, the audio settings and the chosen level (0 Street, 1 Construction, 2 Seaport, 3 Prison).
 */
public class G {
	public static int width, height;
	public static float scaleX, scaleY;
	public static float volu;
	public static boolean music, effects;
	public static int level;

	// Design units to screen pixels.
	public static float getX(float x) {
		// With an 800x480 screen, scaleX is 800/480, so 100 design units become about 166.7
		// pixels.
		return x * scaleX;
	}

	public static float getY(float y) {
		return y * scaleY;
	}

	// Layout parameters of a view of the given design size at the given design position.
	public static RelativeLayout.LayoutParams setParams(float width, float height, float x, float y) {
		// Sizes and margins are truncated to whole pixels, so a view can fall up to a pixel short.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) getX(width), (int) getY(height));
		params.leftMargin = (int) getX(x);
		params.topMargin = (int) getY(y);
		return params;
	}
}
