/*
 * Plays the Street level through Game and Chase and checks how it works. The tests cover the chase
 * start, the arrest, a full escape, the multitouch toast, jump, slide, the Faster meter, pause,
 * obstacles, bushes, and people and animals that wake as he nears them. Most tests teleport the
 * fugitive to a design x, play a fraction of a second, then read the level's private fields. The
 * states seen are 0 running, 1 jumping, 2 tripped or knocked down, 3 climbing, 4 sliding, 5
 * walking slowly and 6 in a bush.
 */
package com.garritec.thefugitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreetTest {
	private final Game game = new Game();

	private Chase street() {
		assertTrue(game.level(0) instanceof Street);
		return new Chase(game);
	}

	@Test
	public void runStartsTheChase() {
		Chase chase = street();
		// Before Run the body is inactive and the cops wait at x -2000, so a second of idle time
		// moves nothing.
		game.idle(1);
		// This fits the formula at the end with a start x near -480: (19200 + 480) / 20 = 984.
		assertEquals("Distance Left: 984", chase.distance());
		assertFalse(chase.body().isActive());
		assertEquals(-2000, chase.cop(0).getX(), 0);

		// Run activates the body and plays sound 0 once.
		chase.run();
		assertTrue(chase.body().isActive());
		assertEquals(1, chase.plays(0));
		game.idle(0.2f);
		// The cops enter one at a time: after 0.2 s only cop 0 has left -2000, and cop 2 is in by
		// 1.2 s.
		assertNotEquals(-2000, chase.cop(0).getX(), 0);
		assertEquals(-2000, chase.cop(1).getX(), 0);
		game.idle(1);
		assertNotEquals(-2000, chase.cop(2).getX(), 0);
		// By now he has run more than 100 design units from the start.
		assertTrue(chase.x() > -480 + 100);
		assertEquals("Distance Left: " + (int) ((19200 - chase.x()) / 20), chase.distance());
	}

	@Test
	public void aCopWhoCatchesUpArrestsHimAndArrestLeadsToStory() {
		Chase chase = street();
		chase.run();
		// play stops early once the level finishes, and a cop catching up plays sound 6.
		chase.play(60);
		assertTrue(chase.level.isFinishing());
		assertTrue(chase.plays(6) > 0);
		Arrest arrest = (Arrest) game.follow();
		assertEquals(1, Game.plays(((Object[]) Game.field(arrest, "mSounds"))[1]));
		game.tap(240, 160);
		assertTrue(game.follow() instanceof Story);
		// The screens after a level still load their sounds.
		game.tap(66, 295);
		// Back on Story plays its click once; the count is read before follow leaves Story.
		assertEquals(1, Game.plays(Game.field(game.current(), "mSound")));
		assertTrue(game.follow() instanceof Main);
		game.tap(230, 170);
		assertEquals(1, Game.plays(Game.field(game.current(), "mSound")));
		assertTrue(game.follow() instanceof Options);
	}

	@Test
	public void escapingOpensFreeThenNewAndUnlocksConstruction() {
		Game.multiTouch();
		Chase chase = street();
		chase.run();
		// The 200 seconds only bound the run, because escape returns once the level finishes.
		chase.escape(200);
		assertTrue(game.follow() instanceof Free);
		game.tap(240, 160);
		assertTrue(game.follow() instanceof New);
		// This is read through the current New screen, which uses the same application
		// preferences.
		assertTrue(game.current().getSharedPreferences("THE_FUGITIVE", Context.MODE_PRIVATE).getBoolean("construction", false));
		game.tap(240, 160);
		assertTrue(game.follow() instanceof Story);
		// Story's second button, at y 135, now opens Construction and sets G.level to 1.
		game.tap(226, 135);
		assertTrue(game.follow() instanceof Construction);
		assertEquals(1, G.level);
	}

	@Test
	public void withoutMultiTouchAToastSaysSo() {
		street();
		// Game.multiTouch is never called here, so the device lacks the feature and the toast
		// appears as the level opens.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("does NOT support MultiTouch"));
	}

	@Test
	public void jumpSlideAndAReleaseElsewhere() {
		Chase chase = street();
		chase.run();
		game.idle(0.2f);
		chase.tap(Chase.JUMP);
		// A jump sets state 1 at once with an upward velocity, negative y being up.
		assertEquals(1, chase.state());
		assertTrue(chase.body().getLinearVelocity().y < 0);
		assertEquals(1, chase.plays(1));
		// After 1.5 s the jump has landed and he is back in state 0.
		game.idle(1.5f);
		assertEquals(0, chase.state());

		// Slide holds state 4 while the finger is down, and the release ends it.
		int finger = chase.press(Chase.SLIDE);
		game.idle(0.5f);
		assertEquals(4, chase.state());
		game.release(finger);
		assertEquals(0, chase.state());

		finger = chase.press(Chase.SLIDE);
		assertEquals(0f, (Float) Game.field(Game.field(chase.level, "mSlideSp"), "mBlue"), 0);
		// The finger is dragged away from the button before it lifts, yet the release still ends
		// the slide and restores the button's blue from 0 to 1.
		game.drag(finger, 300, 160);
		game.release(finger);
		assertEquals(0, chase.state());
		assertEquals(1f, (Float) Game.field(Game.field(chase.level, "mSlideSp"), "mBlue"), 0);
	}

	@Test
	public void fasterSpendsTheMeterThatCoinsFillUpTo200() {
		Game.multiTouch();
		Chase chase = street();
		chase.run();
		game.idle(0.2f);
		int finger = chase.press(Chase.FASTER);
		game.move();
		// With the meter empty, Faster leaves the base speed of 20.
		assertEquals(20, chase.body().getLinearVelocity().x, 1e-3);
		game.release(finger);

		// Each coin is moved onto his sprite; within 0.1 s it is collected, parked at y -1000, and
		// adds 30 to the meter, capped at 200. The meter goes 30, 60, up to 180, then 200 rather
		// than 210 for the seventh coin.
		for (int coin = 0; coin < 7; coin++) {
			Shape fugitive = (Shape) Game.field(chase.level, "mFugSp");
			chase.sprite("mMoneySp", coin).setPosition(fugitive.getX(), fugitive.getY());
			game.idle(0.1f);
			assertEquals(Math.min(200, 30 * (coin + 1)), chase.fast(), 0);
			assertEquals(-1000, chase.sprite("mMoneySp", coin).getY(), 0);
		}
		assertEquals(7, chase.plays(12));
		// The meter sprite's width is the meter in design units, scaled to pixels.
		assertEquals(G.getX(200), (Float) Game.field(Game.field(chase.level, "mFastSp"), "mWidth"), 1e-3);

		finger = chase.press(Chase.FASTER);
		game.move();
		// With money, Faster raises the speed to 30 and this move spends 1, taking the meter from
		// 200 to 199; release returns the speed to 20.
		assertEquals(30, chase.body().getLinearVelocity().x, 1e-3);
		assertEquals(199, chase.fast(), 0);
		game.release(finger);
		assertEquals(20, chase.body().getLinearVelocity().x, 1e-3);
	}

	@Test
	public void pauseStopsTheChaseAndASecondTouchResumesIt() {
		Chase chase = street();
		chase.run();
		game.idle(1);
		// While paused, neither he nor cop 0 moves, and Jump is ignored, so the state stays 0.
		chase.tap(Chase.PAUSE);
		float x = chase.x(), cop = chase.cop(0).getX();
		game.idle(1);
		assertEquals(x, chase.x(), 0);
		assertEquals(cop, chase.cop(0).getX(), 0);
		chase.tap(Chase.JUMP);
		assertEquals(0, chase.state());

		// A second Pause touch resumes both of them.
		chase.tap(Chase.PAUSE);
		game.idle(0.5f);
		assertTrue(chase.x() > x);
		assertTrue(chase.cop(0).getX() > cop);
	}

	@Test
	public void pauseTouchedTwiceBeforeRunStillStopsTheChase() {
		assertTrue(street().standsStillAfterPausingBeforeTheRun());
	}

	@Test
	public void lowBoxesTripHimOtherObstaclesAreClimbed() {
		Chase chase = street();
		chase.run();
		// At 610 low boxes trip him within 0.4 s, giving state 2 and sound 2 once, and 1.5 s later
		// he is running again.
		chase.teleport(610);
		chase.play(0.4f);
		assertEquals(2, chase.state());
		assertEquals(1, chase.plays(2));
		chase.play(1.5f);
		assertEquals(0, chase.state());

		// At 1120 he climbs the obstacle in state 3 and ends more than 40 units above the ground
		// line at 258.
		chase.teleport(1120);
		chase.play(0.4f);
		assertEquals(3, chase.state());
		chase.play(1);
		assertEquals(0, chase.state());
		assertTrue(chase.body().getPosition().y < 258 - 40);
	}

	@Test
	public void underABigJumpHeWalksSlowlyAndTheCopsWait() {
		Chase chase = street();
		chase.run();
		game.idle(1);
		// At 6280 he walks under a big jump in state 5 at speed 10, and cop 0 holds still; once he
		// is back in state 0 the cops move again.
		chase.teleport(6280);
		chase.play(0.3f);
		assertEquals(5, chase.state());
		assertEquals(10, chase.body().getLinearVelocity().x, 1e-3);
		float cop = chase.cop(0).getX();
		chase.play(0.5f);
		assertEquals(cop, chase.cop(0).getX(), 0);
		chase.play(1.5f);
		assertEquals(0, chase.state());
		chase.play(0.2f);
		assertTrue(chase.cop(0).getX() > cop);
	}

	@Test
	public void bushesSlowHimAndHeCanJumpOutOfThem() {
		Chase chase = street();
		chase.run();
		// At 3850 a bush gives state 6, speed 10 and sound 10 once, and Jump still works from
		// inside it.
		chase.teleport(3850);
		chase.play(0.1f);
		assertEquals(6, chase.state());
		assertEquals(10, chase.body().getLinearVelocity().x, 1e-3);
		assertEquals(1, chase.plays(10));
		chase.tap(Chase.JUMP);
		assertEquals(1, chase.state());
	}

	@Test
	public void peopleCatsAndCrowsStartWhenHeComesNear() {
		Chase chase = street();
		chase.run();
		game.idle(0.1f);
		// These are the level's own arrays, so later reads see changes that the level makes in
		// place.
		byte[] persons = (byte[]) Game.field(chase.level, "persons");
		byte[] crows = (byte[]) Game.field(chase.level, "crows");
		byte[] cats = (byte[]) Game.field(chase.level, "cats");
		// The waiting values are 44 for a person, 0 for a crow and 51 for a cat; each changes only
		// once he comes near it.
		assertEquals(44, persons[0]);
		assertEquals(0, crows[0]);
		assertEquals(51, cats[0]);

		// At 300 only the cat starts, at 660 the first person starts, and at 1050 the first crow
		// flies up while the second person still waits.
		chase.teleport(300);
		chase.play(0.1f);
		assertNotEquals(51, cats[0]);
		assertEquals(44, persons[0]);
		chase.teleport(660);
		chase.play(0.1f);
		assertNotEquals(44, persons[0]);
		assertEquals(0, crows[0]);
		chase.teleport(1050);
		float y = chase.sprite("mCrowSp", 0).getY();
		chase.play(0.2f);
		assertNotEquals(0, crows[0]);
		assertTrue(chase.sprite("mCrowSp", 0).getY() < y);
		assertEquals(44, persons[1]);
		assertEquals(1, chase.plays(3));
		assertEquals(1, chase.plays(4));
		assertEquals(1, chase.plays(5));
	}
}
