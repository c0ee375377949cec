// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.engine.handler;

/** Called by the engine on every update. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
