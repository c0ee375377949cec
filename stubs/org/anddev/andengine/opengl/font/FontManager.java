// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/** Keeps the fonts whose letters are to be drawn into their textures. */
public class FontManager {
	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		mFontsManaged.add(pFont);
	}
}
