// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

/** Keeps the engine's sounds. */
public class SoundManager {
	final ArrayList<Sound> mSounds = new ArrayList<Sound>();
}
