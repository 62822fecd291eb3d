package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

class AlignRightListener implements ActionCallback<ActionResult>
{
	final GameBoardScene board;
	
	AlignRightListener(GameBoardScene board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, ActionResult result)
	{
		// Snaps the bottom bar to its resting Y when the animation finishes.
		board.bottomBar.setPosition(board.bottomBar.getX(), board.bottomY);
	}
}
