package engine.effects;

import entity.ActionResult;
import action.ActionCallback;
import action.ValueAction;
import core.ActionNode;
import mode.ActionMode;

public class ValueEffect extends ValueAction {

	public ValueEffect(float start, float end, float duration) {
		this(start, end, duration, null, ActionMode.DEFAULT);
	}

	public ValueEffect(float start, float end, float duration, ActionCallback callback) {
		super(start, end, duration, callback, ActionMode.DEFAULT);
	}

	public ValueEffect(float start, float end, float duration, ActionCallback callback, ActionMode mode) {
		super(start, end, duration, callback, mode);
	}

	protected ValueEffect(ValueEffect original) {
		super(original);
	}

	protected void applyValue(ActionResult target, float alpha) {
	}

	protected void applyValue(ActionResult target, float elapsed, float velocity) {
		target.setPosition(target.getX(), target.getY() + velocity * elapsed);
	}

	@Override
	protected void applyValue(Object target, float alpha) {
		applyValue((ActionResult) target, alpha);
	}

	@Override
	protected void applyValue(Object target, float elapsed, float value) {
		applyValue((ActionResult) target, elapsed, value);
	}

	@Override
	public ActionNode copy() {
		return duplicate();
	}

	public ValueEffect duplicate() {
		return new ValueEffect(this);
	}
}
