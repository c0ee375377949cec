// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.util.modifier;

/** Changes an item over time. */
public interface IModifier<T> {
	/** Advances by up to the given seconds and returns how many of them it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
