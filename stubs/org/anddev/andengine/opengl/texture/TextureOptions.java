// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.opengl.texture;

/** How a texture is filtered: kept, since nothing is drawn. */
public class TextureOptions {
	public static final TextureOptions NEAREST = new TextureOptions(false, false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true, true);

	private final boolean mBilinear;
	private final boolean mPreMultipyAlpha;

	private TextureOptions(final boolean pBilinear, final boolean pPreMultipyAlpha) {
		mBilinear = pBilinear;
		mPreMultipyAlpha = pPreMultipyAlpha;
	}
}
