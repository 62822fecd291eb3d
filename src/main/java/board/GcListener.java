/*
 * Animation callback that only calls System.gc when its action completes.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class GcListener implements ActionCallback<IShape>
{
	final GameBoardScene board;

	GcListener(GameBoardScene board)
	{
		this.board = board;
	}
	
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		System.gc();
	}
}
