/*
 * Callback that LevelButton.animateOut schedules after its delay: it runs the caller's Runnable,
 * then stops the owner's burst effect.
 */
package game.ui;

import action.ActionCallback;
import entity.IShape;
import core.ActionNode;

class RunnableCallback
	implements ActionCallback<IShape>
{
	final LevelButton owner;
	private final Runnable onDone;
	RunnableCallback(LevelButton owner, Runnable r)
	{
		this.owner = owner;
		this.onDone = r;
	}

	public void onActionFinished(ActionNode action, IShape result)
	{
		onDone.run();
		
		owner.burst.stop();
	}	
}
