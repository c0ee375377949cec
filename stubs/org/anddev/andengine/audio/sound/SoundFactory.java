// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Makes sounds from assets; the base path is put before every later asset name. */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext,
			final String pAssetPath) throws IOException {
		// Only opens and closes the asset, unlike AndEngine, which loads it into the manager's
		// SoundPool.
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Sound sound = new Sound();
		pSoundManager.mSounds.add(sound);
		return sound;
	}
}
