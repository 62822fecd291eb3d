/*
 * Animation callback that moves the scene's board to the scene's width on the x axis, keeps its y,
 * pauses the board, and then runs the callback if one was given.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Callback that runs after a board animation completes.
 */
class CallbackListener implements ActionCallback<IShape>
{
	private final Runnable callback;
	final GameBoardScene board;
	
	CallbackListener(GameBoardScene board, Runnable callback)
	{
		this.board = board;
		this.callback = callback;
	}
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		board.board.setPosition(board.width, board.board.getY());
		board.board.onPause();
		if (callback != null)
		{
			callback.run();
		}
	}
}
