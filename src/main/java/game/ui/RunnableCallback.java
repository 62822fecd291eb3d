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
	private final Runnable anno;
	RunnableCallback(LevelButton owner, Runnable r)
	{
		this.owner = owner;
		this.anno = r;
	}

	public void onActionFinished(ActionNode action, ActionResult result)
	{
		anno.run();
		
		owner.burst.stop();
	}	
}
