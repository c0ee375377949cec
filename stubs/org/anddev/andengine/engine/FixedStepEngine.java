// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

/** An engine whose every update advances the game by the same step of 1/stepsPerSecond s. */
public class FixedStepEngine extends Engine {
	private final int mStepsPerSecond;

	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions);
		mStepsPerSecond = pStepsPerSecond;
	}

	@Override
	protected float getSecondsElapsed(final long pMillis) {
		// Ignores pMillis; AndEngine's own steps by real time.
		return 1f / mStepsPerSecond;
	}

	@Override
	protected long getStepMillis() {
		return 1000 / mStepsPerSecond;
	}
}
