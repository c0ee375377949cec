/*
 * Opens Construction, Seaport and Prison through Game and Chase, first writing each level's unlock
 * flag into the THE_FUGITIVE preferences so that Story offers it. Each level is checked for an
 * arrest after Run when the player does nothing else. Each is also checked for a Pause touched
 * twice before Run, for a full escape through Free to the next screen, and for its own hazard.
 */
package com.garritec.thefugitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	private final Game game = new Game();

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("THE_FUGITIVE", Context.MODE_PRIVATE);
	}

	/** Opens a level from Story once Free has unlocked it. */
	private Chase level(int level, String flag) {
		// commit rather than apply, so the flag is already stored when the screens opened by
		// game.level read the preferences.
		settings().edit().putBoolean(flag, true).commit();
		game.level(level);
		// G.level is shared static state, so this checks that the Story button set it to the level
		// that was opened.
		assertEquals(level, G.level);
		return new Chase(game);
	}

	/**
	 * After Run nothing else is touched; play stops early once the level finishes, and sound 6
	 * must have played by then.
	 */
	private void caughtWithoutInput(int level, String flag) {
		Chase chase = level(level, flag);
		chase.run();
		chase.play(60);
		assertTrue(chase.plays(6) > 0);
		assertTrue(game.follow() instanceof Arrest);
	}

	/** Plays the level to its end; returns the screen that Free's touch opens. */
	private Object escape(int level, String flag) {
		// This is set before the level opens, so the level starts on a device that reports
		// multitouch while escape holds Faster together with Slide or Jump.
		Game.multiTouch();
		Chase chase = level(level, flag);
		chase.run();
		// The 200 seconds are only a bound, because escape returns as soon as the level finishes.
		chase.escape(200);
		assertTrue(game.follow() instanceof Free);
		game.tap(240, 160);
		return game.follow();
	}

	/** The hazard (counter array, index, value while it waits) met from x knocks him down, unless he slides. */
	private void knocksHimDownUnlessHeSlides(int level, String flag, float x, String counts, int hazard, int waiting) {
		// Each pass opens the level afresh from Main, so the pass with Slide does not inherit the
		// first pass's knock-down.
		for (boolean slide : new boolean[] { false, true }) {
			Chase chase = level(level, flag);
			chase.run();
			chase.teleport(x);
			if (slide) {
				// The press comes 0.05 s after the teleport and is never released, so Slide is
				// held for the whole pass.
				game.idle(0.05f);
				chase.press(Chase.SLIDE);
			}
			// State 2 is the knock-down: it must appear within 2 seconds without Slide and must
			// never appear with Slide.
			assertEquals(!slide, chase.playUntil(() -> chase.state() == 2, 2));
			// In both passes the hazard's counter must have left its waiting value, so the pass
			// with Slide proves he ducked a hazard that really moved.
			assertTrue(((short[]) Game.field(chase.level, counts))[hazard] != waiting);
		}
	}

	@Test
	public void constructionCatchesHimWithoutInput() {
		caughtWithoutInput(1, "construction");
	}

	@Test
	public void seaportCatchesHimWithoutInput() {
		caughtWithoutInput(2, "seaport");
	}

	@Test
	public void prisonCatchesHimWithoutInput() {
		caughtWithoutInput(3, "prison");
	}

	@Test
	public void pauseTouchedTwiceBeforeRunStillStopsTheChase() {
		String[] flags = { "construction", "seaport", "prison" };
		for (int level = 1; level <= 3; level++) {
			assertTrue(flags[level - 1], level(level, flags[level - 1]).standsStillAfterPausingBeforeTheRun());
		}
	}

	@Test
	public void escapingConstructionUnlocksSeaport() {
		assertTrue(escape(1, "construction") instanceof New);
		assertTrue(settings().getBoolean("seaport", false));
	}

	@Test
	public void escapingSeaportUnlocksPrison() {
		assertTrue(escape(2, "seaport") instanceof New);
		assertTrue(settings().getBoolean("prison", false));
	}

	@Test
	public void escapingPrisonLeadsBackToStory() {
		assertTrue(escape(3, "prison") instanceof Story);
	}

	@Test
	public void swingingBallsKnockHimDownUnlessHeSlides() {
		knocksHimDownUnlessHeSlides(1, "construction", 1600, "balls", 0, 200);
	}

	@Test
	public void containersKnockHimDownUnlessHeSlides() {
		// Containers wait at 0 while balls and men wait at 200, which matches the active ranges
		// that Chase.hazard checks.
		knocksHimDownUnlessHeSlides(2, "seaport", 3240, "containers", 1, 0);
	}

	@Test
	public void swingingMenKnockHimDownUnlessHeSlides() {
		knocksHimDownUnlessHeSlides(3, "prison", 2480, "men", 0, 200);
	}
}
