// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.extension.input.touch.controller;

/** Thrown where the Android version cannot tell pointers apart. */
public class MultiTouchException extends Exception {
}
