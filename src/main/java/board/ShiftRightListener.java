package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

class ShiftRightListener implements ActionCallback<ActionResult>
{
	final GameBoardScene board;
	
	ShiftRightListener(GameBoardScene board)
	{
		this.board = board;
	}
	
	@Override
	public void onComplete(ActionNode node, ActionResult result)
	{
		// Offset the header by the board origin
		board.header.setPosition(board.width+board.headerX, board.header.getY());
	}
}
