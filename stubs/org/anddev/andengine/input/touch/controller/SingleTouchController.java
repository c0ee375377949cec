// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import java.util.Collections;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;

/** Makes touch events of the first pointer only. */
public class SingleTouchController {
	public List<TouchEvent> toTouchEvents(final MotionEvent pMotionEvent) {
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
				return Collections.singletonList(
						new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX(), pMotionEvent.getY()));
			default:
				return Collections.emptyList();
		}
	}
}
