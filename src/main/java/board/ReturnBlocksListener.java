/*
 * Keeps the label and holder given at construction. When its action completes, it takes the label
 * off the board first and only then calls the holder's finish, so the label is already gone when
 * the holder finishes.
 */
package board;

import text.Label;
import entity.IShape;
import action.ActionCallback;
import core.ActionNode;
import scene.SpriteHolder;

/**
 * Listener that removes a label from the board and then finishes the holder.
 */
class ReturnBlocksListener implements ActionCallback<IShape>
{
	private final SpriteHolder listenerPanel;
	final GameBoard board;
	private final Label callbackTarget;
	
	ReturnBlocksListener(GameBoard board, Label callbackTarget, SpriteHolder listenerPanel)
	{
		this.board = board;
		this.callbackTarget = callbackTarget;
		this.listenerPanel = listenerPanel;
	}
	@Override
	public void onComplete(ActionNode node, IShape result)
	{
		board.removeChild(callbackTarget);
		listenerPanel.finish();
	}
}
