/*
 * Adapts a Popup to ActionCallback: when the action it is attached to finishes, it calls the
 * popup's onConfirm.
 */
package game.ui;

import action.ActionCallback;
import entity.IShape;
import core.ActionNode;

class PopupCallback
	implements ActionCallback<IShape>
{
	final Popup popup;
	PopupCallback(Popup popup)
	{
		this.popup = popup;
	}

	public void onActionFinished(ActionNode action,IShape result)
	{
		popup.onConfirm();
	}	
}
