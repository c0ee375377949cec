// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.util;

/**
 * Only CENTER here; AndEngine also has LEFT and RIGHT.
 */
public enum HorizontalAlign {
	CENTER
}
