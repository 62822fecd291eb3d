package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

class ShiftDownListener implements ActionCallback<ActionResult>
{
	final GameBoardScene board;
	
	ShiftDownListener(GameBoardScene board)
	{
		this.board = board;
	}
	@Override
	public void onComplete(ActionNode node, ActionResult result)
	{
		// Offset the footer by the board origin
		board.footer.setPosition(board.width+board.rightX, board.footer.getY());
	}
}
