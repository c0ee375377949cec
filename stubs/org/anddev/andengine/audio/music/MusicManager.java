// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

/** Keeps the engine's music tracks. */
public class MusicManager {
	final ArrayList<Music> mMusics = new ArrayList<Music>();
}
