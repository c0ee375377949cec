// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.audio.sound;

/** A sound effect; with no audio device, it only counts its plays and keeps its volume. */
public class Sound {
	private int mPlayCount;
	private float mVolume = 1;

	public void play() {
		mPlayCount++;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}
}
