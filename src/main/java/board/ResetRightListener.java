package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

class ResetRightListener implements ActionCallback<ActionResult>
{
	final GameBoardScene board;
	
	ResetRightListener(GameBoardScene board)
	{
		this.board = board;
	}
	
	@Override
	public void onComplete(ActionNode node, ActionResult result)
	{
		// Snaps the header back to its rest X once its animation finishes.
		board.header.setPosition(board.headerX, board.header.getY());
	}
}
