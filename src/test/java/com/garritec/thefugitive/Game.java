package com.garritec.thefugitive;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a user does: one screen at a time, moved on by the intents that it starts. */
class Game {
	private ActivityController<? extends Activity> controller;
	/**
	 * Fingers down, by pointer id; sorted, so each event lists pointers in id order.
	 */
	private final TreeMap<Integer, float[]> fingers = new TreeMap<Integer, float[]>();

	Activity start(Class<? extends Activity> screen) {
		return open(screen, new Intent());
	}

	/** Opens the screen that the current one started last, and closes the current one as Android does. */
	Activity follow() {
		// Only the intent started last counts; the test fails when nothing was started.
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		// The old screen is paused and stopped, and destroyed only if it finished itself, as
		// Android keeps unfinished screens.
		controller.pause().stop();
		if (controller.get().isFinishing()) {
			controller.destroy();
		}
		try {
			return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Main, then Story, then the button of the level (0 Street to 3 Prison), as a player opens it. */
	Activity level(int level) {
		start(Main.class);
		// Design points: 230,90 opens Story; level buttons lie 60 apart from 75, so level 2 is at
		// 195.
		tap(230, 90);
		follow();
		tap(226, 75 + 60 * level);
		return follow();
	}

	private Activity open(Class<? extends Activity> screen, Intent intent) {
		// Fingers left down on the old screen would otherwise be sent to the new one.
		fingers.clear();
		controller = Robolectric.buildActivity(screen, intent).setup();
		// Lets the engine tick for 0.3 s so the screen is updated before any input.
		idle(0.3f);
		return controller.get();
	}

	Activity current() {
		return controller.get();
	}

	void idle(float seconds) {
		// Truncated to whole milliseconds: 0.0205 s idles 20 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Puts a finger down on the game view at a point of the 480x320 design; returns its id. */
	int press(float x, float y) {
		// The lowest free id, as Android reuses the ids of lifted fingers.
		int id = 0;
		while (fingers.containsKey(id)) {
			id++;
		}
		fingers.put(id, new float[] { G.getX(x), G.getY(y) });
		send(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, id);
		return id;
	}

	/** Moves every finger that is down by nothing: a held finger's move. */
	void move() {
		send(MotionEvent.ACTION_MOVE, -1);
	}

	/** Slides a finger that is down to another point of the design. */
	void drag(int id, float x, float y) {
		fingers.put(id, new float[] { G.getX(x), G.getY(y) });
		move();
	}

	void release(int id) {
		// Sent before removal, so the event still lists the finger that goes up.
		send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, id);
		fingers.remove(id);
	}

	void tap(float x, float y) {
		release(press(x, y));
	}

	private void send(int action, int id) {
		int count = fingers.size();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		int index = 0, actionIndex = 0;
		for (Map.Entry<Integer, float[]> finger : fingers.entrySet()) {
			properties[index] = new MotionEvent.PointerProperties();
			properties[index].id = finger.getKey();
			coords[index] = new MotionEvent.PointerCoords();
			coords[index].x = finger.getValue()[0];
			coords[index].y = finger.getValue()[1];
			if (finger.getKey() == id) {
				actionIndex = index;
			}
			index++;
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			// Pointer actions carry their finger's index: the second of two fingers gives 1
			// shifted by ACTION_POINTER_INDEX_SHIFT.
			action |= actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; every send builds a new event.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		((View) field(controller.get(), "mRenderSurfaceView")).dispatchTouchEvent(event);
		event.recycle();
	}

	/** How often a sound of a screen has been played. */
	static int plays(Object sound) {
		return (Integer) field(sound, "mPlayCount");
	}

	/** Makes the device one whose touch screen tells fingers apart. */
	static void multiTouch() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
	}

	static Object field(Object owner, String name) {
		// Walks up the superclasses, so inherited fields are found too.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Chase.fieldOrNull relies on this AssertionError to detect an absent field.
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}
}
