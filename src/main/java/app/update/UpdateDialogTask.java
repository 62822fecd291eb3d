/*
 * Builds and shows an alert with the given title and message. OK hands the app info, context and
 * title to an UpdateConfirmListener, and Cancel goes to a PromptDeclineListener; both reach the
 * checker through owner. Run it on the UI thread, because it creates a dialog.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;

class UpdateDialogTask implements Runnable {
   final UpdateChecker owner;
   private final Context context;
   private final String title;
   private final String message;
   private final AppInfo info;
   
   UpdateDialogTask(UpdateChecker owner, Context context, String title, String message, AppInfo info) {
      this.owner = owner;
      this.context = context;
      this.title = title;
      this.message = message;
      this.info = info;
   }
   
   public void run() {
      AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", new UpdateConfirmListener(
            this, info, context, title)).setNegativeButton("Cancel", new PromptDeclineListener(
                  this)).create();
      dialog.show();
   }
}
