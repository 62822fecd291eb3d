/*
 * Moves a shape vertically, treating the interpolated value as a velocity: each step adds velocity
 * times elapsed to y, and the start step moves nothing. The Object overloads only cast to IShape,
 * so targets must be shapes. When no ease function is given, the default is used.
 */
package engine.effects;

import entity.IShape;
import action.ActionCallback;
import action.ValueAction;
import core.ActionNode;
import mode.EaseFunction;

public class ValueEffect extends ValueAction {

	public ValueEffect(float duration, float fromVelocity, float toVelocity) {
		this(duration, fromVelocity, toVelocity, null, EaseFunction.DEFAULT);
	}

	public ValueEffect(float duration, float fromVelocity, float toVelocity, ActionCallback callback) {
		super(duration, fromVelocity, toVelocity, callback, EaseFunction.DEFAULT);
	}

	public ValueEffect(float duration, float fromVelocity, float toVelocity, ActionCallback callback, EaseFunction mode) {
		super(duration, fromVelocity, toVelocity, callback, mode);
	}

	protected ValueEffect(ValueEffect original) {
		super(original);
	}

	protected void applyValue(IShape target, float velocity) {
	}

	protected void applyValue(IShape target, float elapsed, float velocity) {
		// For example, velocity 200 and elapsed 0.016 move y by 3.2, and x is kept.
		target.setPosition(target.getX(), target.getY() + velocity * elapsed);
	}

	@Override
	protected void applyValue(Object target, float velocity) {
		applyValue((IShape) target, velocity);
	}

	@Override
	protected void applyValue(Object target, float elapsed, float value) {
		applyValue((IShape) target, elapsed, value);
	}

	@Override
	public ActionNode copy() {
		return duplicate();
	}

	public ValueEffect duplicate() {
		return new ValueEffect(this);
	}
}
