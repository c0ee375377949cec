package com.garritec.thefugitive;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a user does: one screen at a time, moved on by the intents that it starts. */
class Game {
	private ActivityController<? extends Activity> controller;

	Activity start(Class<? extends Activity> screen) {
		return open(screen, new Intent());
	}

	/** Opens the screen that the current one started last, and closes the current one as Android does. */
	Activity follow() {
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertNotNull("no screen was started", next);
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

	private Activity open(Class<? extends Activity> screen, Intent intent) {
		controller = Robolectric.buildActivity(screen, intent).setup();
		idle(0.3f);
		return controller.get();
	}

	Activity current() {
		return controller.get();
	}

	void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch on the game view at the point of the 480x320 design. */
	void touch(int action, float x, float y) {
		View view = (View) field(controller.get(), "mRenderSurfaceView");
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, G.getX(x), G.getY(y), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	static Object field(Object owner, String name) {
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
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}
}
