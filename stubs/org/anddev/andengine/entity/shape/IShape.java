// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.entity.shape;

/** A shape in the scene, as modifiers and collision tests see it. */
public interface IShape {
	boolean collidesWith(IShape pOtherShape);
}
