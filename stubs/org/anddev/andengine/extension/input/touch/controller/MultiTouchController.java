// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.SingleTouchController;

/** Makes a touch event for each pointer: down and up for the pointer that changed, moves for all. */
public class MultiTouchController extends SingleTouchController {
	/**
	 * Never throws here; AndEngine's constructor throws on Android versions without multitouch.
	 */
	public MultiTouchController() throws MultiTouchException {
	}

	@Override
	public List<TouchEvent> toTouchEvents(final MotionEvent pMotionEvent) {
		final List<TouchEvent> events = new ArrayList<TouchEvent>();
		final int index = pMotionEvent.getActionIndex();
		switch (pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				events.add(new TouchEvent(TouchEvent.ACTION_DOWN, pMotionEvent.getX(index), pMotionEvent.getY(index)));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				events.add(new TouchEvent(TouchEvent.ACTION_UP, pMotionEvent.getX(index), pMotionEvent.getY(index)));
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
					events.add(new TouchEvent(TouchEvent.ACTION_MOVE, pMotionEvent.getX(i), pMotionEvent.getY(i)));
				}
				break;
		}
		return events;
	}
}
