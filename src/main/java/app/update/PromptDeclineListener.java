/*
 * When Cancel is pressed in an update prompt, calls markCheckedToday on the checker that owns the
 * dialog task.
 */
package app.update;

import android.content.DialogInterface;

class PromptDeclineListener implements DialogInterface.OnClickListener {

	final UpdateDialogTask task;
	
	PromptDeclineListener(UpdateDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.owner.markCheckedToday();
	}
}
