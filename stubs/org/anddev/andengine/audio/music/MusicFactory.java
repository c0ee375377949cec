// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Makes music from assets. */
public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		final Music music = new Music();
		pMusicManager.mMusics.add(music);
		return music;
	}
}
