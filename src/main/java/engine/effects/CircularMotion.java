/*
 * Moves a shape along a circle whose angle, in degrees, and radius are interpolated by the path
 * action. The overload without elapsed time takes the shape's current position as the centre and
 * places the shape on the circle. The other overload places it for each new angle and radius
 * around that centre. The centre is not copied, because it is recorded again at that start step.
 */
package engine.effects;

import entity.IShape;
import action.ActionCallback;
import action.PathAction;
import core.ActionNode;
import mode.EaseFunction;

public class CircularMotion extends PathAction {

	private float startX;
	private float startY;

	public CircularMotion(float duration, float fromAngle, float toAngle, float fromRadius, float toRadius,
			ActionCallback callback, EaseFunction mode) {
		super(duration, fromAngle, toAngle, fromRadius, toRadius, callback, mode);

	}

	public CircularMotion(float duration, float fromAngle, float toAngle, float fromRadius, float toRadius,
			EaseFunction mode) {
		this(duration, fromAngle, toAngle, fromRadius, toRadius, null, mode);
	}

	protected CircularMotion(CircularMotion original) {
		super(original);
	}

	private void placeOnCircle(IShape target, float angle, float radius) {
		// Converts degrees to radians as angle/180*π. For example, centre (100, 50), angle 90 and
		// radius 20 give (100, 70).
		target.setPosition(startX + (float) Math.cos((angle / 180.0f) * 3.1415925f) * radius, startY
				+ (float) Math.sin((angle / 180.0f) * 3.1415925f) * radius);
	}

	protected void startOrbit(IShape target, float startAngle, float radius) {
		startX = target.getX();
		startY = target.getY();
		placeOnCircle(target, startAngle, radius);
	}

	protected void orbit(IShape target, float elapsed, float angle, float radius) {
		placeOnCircle(target, angle, radius);
	}

	@Override
	protected void applyValue(Object target, float startAngle, float radius) {
		startOrbit((IShape) target, startAngle, radius);
	}

	@Override
	protected void applyValue(Object target, float elapsed, float angle, float radius) {
		orbit((IShape) target, elapsed, angle, radius);
	}

	@Override
	public ActionNode copy() {
		return duplicate();
	}

	public CircularMotion duplicate() {
		return new CircularMotion(this);
	}
}
