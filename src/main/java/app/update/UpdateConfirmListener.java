/*
 * Chooses how to fetch the confirmed app based on its updateMode, then logs an analytics event.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;

import com.valberia.appext.activity.BaseGameApp;

/**
 * Handles the confirm button of an update prompt and reports the choice.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final UpdateDialogTask prompt;
	
	private final AppInfo info;
	private final Context context;
	private final String title;
	
	UpdateConfirmListener(UpdateDialogTask prompt, AppInfo info, Context context, String title) {
		this.prompt = prompt;
		this.info = info;
		this.context = context;
		this.title = title;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Mode 0 calls downloadOrOpen with the APK URL. Mode 1 launches the market on the UI
		// thread when one is available and otherwise falls back to downloadOrOpen. Any other mode
		// fetches nothing but still logs the event.
		switch (info.updateMode) {
	    case 0:
        prompt.owner.downloadOrOpen(info.apkUrl, context, title);
        break;
		  
	    case 1:
		  if (UpdateChecker.hasMarket()){
		    BaseGameApp.instance.runOnUiThread(new MarketLaunchRunnable(this, info));
		  } else {
        prompt.owner.downloadOrOpen(info.apkUrl, context, title);
		  }
	      break;
		}
		
		// The checker's own app logs app_update with a value such as version_5. Any other app logs
		// app_suggest with a value such as app_12_5 for id 12, version 5.
		if (info.appId == prompt.owner.appId) {
			com.mobclick.android.MobclickAgent.onEvent(BaseGameApp.instance, "app_update",
					"version_" + info.versionCode);
		} else {
			com.mobclick.android.MobclickAgent.onEvent(BaseGameApp.instance, "app_suggest",
					"app_" + info.appId + "_" + info.versionCode);
		}
	}
	
	
}
