// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
