package game.ui;

import action.ActionCallback;
import entity.ActionResult;
import core.ActionNode;

/**
 * Runs the caller's Runnable when the delay ends, then stops the owner's ripple.
 */
class RunnableCallback
	implements ActionCallback<ActionResult>
{
	final LevelButton owner;
	private final Runnable onDone;
	RunnableCallback(LevelButton owner, Runnable r)
	{
		this.owner = owner;
		this.onDone = r;
	}

	public void onActionFinished(ActionNode action, ActionResult result)
	{
		onDone.run();
		
		owner.burst.stop();
	}	
}
