package game.ui;

import action.ActionCallback;
import entity.ActionResult;
import core.ActionNode;

/**
 * Forwards the end of an action to the popup's onConfirm.
 */
class PopupCallback
	implements ActionCallback<ActionResult>
{
	final Popup popup;
	PopupCallback(Popup popup)
	{
		this.popup = popup;
	}

	public void onActionFinished(ActionNode action,ActionResult result)
	{
		popup.onConfirm();
	}	
}
