package com.garritec.thefugitive;

import android.app.Activity;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.Path;

/** A player in a level: watches the chase and touches the HUD, where a player's fingers go. */
class Chase {
	/**
	 * Button centres in the 480x320 design; tap and press scale them to pixels.
	 */
	static final float[] RUN = { 240, 120 }, PAUSE = { 40, 65 }, FASTER = { 40, 295 }, SLIDE = { 350, 295 },
			JUMP = { 440, 295 };

	final Game game;
	final Activity level;

	Chase(Game game) {
		this.game = game;
		// Bound to the screen open now; once Game.follow opens another, a new Chase is needed.
		this.level = game.current();
	}

	Body body() {
		return (Body) Game.field(level, "fugB");
	}

	float x() {
		return body().getPosition().x;
	}

	byte state() {
		// As the tests read it: 0 runs, 1 jumps, 2 is down, 3 climbs, 4 slides, 5 walks slowly, 6
		// is in a bush.
		return (Byte) Game.field(level, "state");
	}

	float fast() {
		return (Float) Game.field(level, "fast");
	}

	Shape sprite(String name, int i) {
		return (Shape) ((Object[]) Game.field(level, name))[i];
	}

	Shape cop(int i) {
		return sprite("mPoliceSp", i);
	}

	String distance() {
		return (String) Game.field(Game.field(level, "mDistance"), "mText");
	}

	int plays(int sound) {
		return Game.plays(((Object[]) Game.field(level, "mSounds"))[sound]);
	}

	void tap(float[] button) {
		game.tap(button[0], button[1]);
	}

	int press(float[] button) {
		return game.press(button[0], button[1]);
	}

	void run() {
		tap(RUN);
	}

	/** Touches Pause twice before Run, runs, then pauses: whether the fugitive then stands still. */
	boolean standsStillAfterPausingBeforeTheRun() {
		// These two touches pause and resume before the run begins; the pause after the run must
		// still take hold.
		tap(PAUSE);
		tap(PAUSE);
		run();
		game.idle(0.5f);
		tap(PAUSE);
		float x = x();
		game.idle(0.5f);
		// Exact equality: the body must not have moved at all.
		return x() == x;
	}

	/** Puts the running fugitive at a point of the level, on the ground. */
	void teleport(float x) {
		body().setTransform(x, 258, 0);
	}

	/** Plays until the level has finished, or the given seconds have passed. */
	void play(float seconds) {
		// 50 steps of 0.02 s make a second, so 60 seconds is 3000 steps.
		for (int step = 0; step < seconds * 50 && !level.isFinishing(); step++) {
			game.idle(0.02f);
		}
	}

	/** Plays until the condition holds, for the given seconds at most; returns whether it held. */
	boolean playUntil(java.util.function.BooleanSupplier condition, float seconds) {
		for (int step = 0; step < seconds * 50 && !level.isFinishing(); step++) {
			game.idle(0.02f);
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Plays to the end as a good player does, with a finger on Faster once there is money: jumps
	 * where the cops' route leaves the ground, for coins and out of bushes, and slides while a
	 * hazard is on its way. Returns once the level has finished, or after the given seconds.
	 */
	void escape(float seconds) {
		Path path = (Path) Game.field(level, "policePath");
		List<Float> jumps = new ArrayList<Float>();
		float[] xs = path.getCoordinatesX(), ys = path.getCoordinatesY();
		for (int i = 0; i + 1 < xs.length; i++) {
			// Path points are pixels with y growing down; a rise of over 15 design units going
			// right marks a jump, kept in design x plus 31.
			if (ys[i] - ys[i + 1] > G.getY(15) && xs[i + 1] > xs[i]) {
				jumps.add(xs[i] / G.scaleX + 31);
			}
		}
		int faster = -1, slide = -1;
		// -1000 means no jump is waiting.
		float pending = -1000;
		for (int step = 0; step < seconds * 50 && !level.isFinishing(); step++) {
			game.idle(0.02f);
			Body body = body();
			byte state = state();
			boolean hazard = hazard();
			// Slides only from the plain run (state 0), and holds the finger until the hazard has
			// passed.
			if (hazard && slide < 0 && state == 0) {
				slide = press(SLIDE);
			} else if (!hazard && slide >= 0) {
				game.release(slide);
				slide = -1;
			}
			if (faster < 0 && fast() > 0) {
				faster = press(FASTER);
			} else if (faster >= 0 && state == 0 && body.getLinearVelocity().x < 25 && fast() > 0) {
				game.move();
			}
			boolean jump = state == 6 || (state == 0 && coinAhead());
			// Every jump point passed since the last step is dropped, and they fire a single jump.
			while (!jumps.isEmpty() && x() >= jumps.get(0)) {
				jumps.remove(0);
				jump = true;
			}
			if (jump) {
				pending = x();
			}
			// A jump waits while he slides, and is given up once he is 60 units past where it was
			// asked.
			if (slide < 0 && pending > x() - 60) {
				tap(JUMP);
				pending = -1000;
			}
		}
	}

	/** Whether a coin is where a jump from here takes him. */
	private boolean coinAhead() {
		for (Object coin : (Object[]) Game.field(level, "mMoneySp")) {
			// Pixels divided by the scale give design units; a coin 20 to 70 ahead and 20 to 110
			// above him is jumped for.
			float dx = ((Shape) coin).getX() / G.scaleX - x();
			float y = ((Shape) coin).getY() / G.scaleY;
			if (dx > 20 && dx < 70 && y > body().getPosition().y - 110 && y < body().getPosition().y - 20) {
				return true;
			}
		}
		return false;
	}

	/** Whether a container of this level slides in, or a ball or man of it swings near him. */
	private boolean hazard() {
		String[][] hazards = { { "balls", "mBallSp" }, { "men", "mManSp" }, { "containers", "mContainerSp" } };
		for (String[] hazard : hazards) {
			short[] counts = (short[]) fieldOrNull(hazard[0]);
			for (int i = 0; counts != null && i < counts.length; i++) {
				// A container counts while its counter is between 0 and 70; a ball or man while
				// within 200 either way and within 120 units of him.
				if (hazard[0].equals("containers") ? counts[i] > 0 && counts[i] < 70
						: counts[i] > -200 && counts[i] < 200
								&& Math.abs(sprite(hazard[1], i).getX() / G.scaleX + 24 - x()) < 120) {
					return true;
				}
			}
		}
		return false;
	}

	private Object fieldOrNull(String name) {
		try {
			return Game.field(level, name);
		} catch (AssertionError e) {
			return null;
		}
	}
}
