package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

class GcListener implements ActionCallback<ActionResult>
{
	final GameBoardScene board;

	GcListener(GameBoardScene board)
	{
		this.board = board;
	}
	
	@Override
	public void onComplete(ActionNode node, ActionResult result)
	{
		// This is a request only; the JVM may ignore it.
		System.gc();
	}
}
