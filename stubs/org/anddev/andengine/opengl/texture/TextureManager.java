// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;

/** Queues textures for the GPU; with none, they count as loaded from then on. */
public class TextureManager {
	private final ArrayList<Texture> mTexturesLoaded = new ArrayList<Texture>();

	/**
	 * Marked loaded at once; AndEngine queues textures and loads them on the GL thread.
	 */
	public void loadTextures(final Texture... pTextures) {
		for (final Texture texture : pTextures) {
			texture.setLoadedToHardware(true);
		}
		mTexturesLoaded.addAll(Arrays.asList(pTextures));
	}
}
