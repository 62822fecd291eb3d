/*
 * Action that finishes after a fixed number of advance calls rather than after a time. The first
 * call runs onStart, and every call runs the onAdvance hook. The call that reaches limit marks the
 * action finished and notifies the callback once; later calls do nothing until reset.
 */
package engine.effects;

import entity.IShape;
import action.ActionCallback;
import core.ActionBase;
import core.ActionNode;

public class CountedEffect extends ActionBase implements ActionNode {
	protected final int limit;

	private int count = 0;

	public CountedEffect(int limit, ActionCallback callback) {
		super(callback);
		this.limit = limit;
	}

	@Override
	public float getLimit() {
		return limit;
	}

	protected void onStart(IShape target) {

	}

	@Override
	public void onAdvance(float elapsed, Object target) {
		advance(elapsed, (IShape) target);

	}

	protected void onAdvance(float step, IShape target) {

	}

	@Override
	public void reset() {
		this.finished = false;
		count = 0;
	}

	public final void advance(float step, IShape target) {
		if (finished) {
			return;
		}
		if (count == 0) {
			onStart(target);
		}

		count++;

		onAdvance(step, target);

		// A limit of 0 or less still finishes on the first call. For example, limit 3 finishes on
		// the third call.
		if (count >= limit) {
			count = limit;
			finished = true;
			if (callback != null) {
				callback.onFinished(this, target);
			}
		}
	}

	@Override
	public ActionNode copy() {
		return new CountedEffect(limit, callback);
	}
}
