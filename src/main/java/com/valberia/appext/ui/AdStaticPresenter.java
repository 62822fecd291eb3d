/*
 * Builds one ad banner view and moves it between a top and a bottom container of an activity. The
 * constructor picks the ad size from the camera width and starts loading straight away. showTop(),
 * showBottom() and hide() then only re-parent that same view. A click that leaves the app is
 * logged as an analytics event, and every public method synchronizes on the presenter.
 */
package com.valberia.appext.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.valberia.appext.activity.BaseGameApp;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

public class AdStaticPresenter implements AdListener {
	private final static int TABLET_PAD_MIN_WIDTH = 728;

	private ViewGroup mLayeroutTop;
	private ViewGroup mLayeroutBottom;
	private AdView mAdView;

	public AdStaticPresenter(String sid, Activity activity, int idTop, int idBottom, int cameraWidth,
			int cameraHeight) {
		mLayeroutTop = (ViewGroup) activity.findViewById(idTop);
		mLayeroutBottom = (ViewGroup) activity.findViewById(idBottom);

		AdSize size = AdSize.BANNER;
		// Only a width strictly above 728 gets the leaderboard: 800 gives IAB_LEADERBOARD, while
		// exactly 728 stays BANNER.
		if (cameraWidth > TABLET_PAD_MIN_WIDTH) {
			size = AdSize.IAB_LEADERBOARD;
		}
		mAdView = new AdView(activity, size, sid);

		AdRequest request = new AdRequest();
		mAdView.loadAd(request);
		mAdView.setAdListener(this);
	}

	public final synchronized void onReceiveAd(Ad ad) {
	}

	public final synchronized void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	public final synchronized void onPresentScreen(Ad ad) {
	}

	public final synchronized void onLeaveApplication(Ad ad) {
		MobclickAgent.onEvent(BaseGameApp.instance, "ad_click");
	}

	public final synchronized void onDismissScreen(Ad ad) {
	}

	public final synchronized void shutdown() {
		// stopLoading is posted to the UI thread of the app activity rather than run on the
		// calling thread.
		BaseGameApp.instance.runOnUiThread(new Runnable() {
			public void run() {
				mAdView.stopLoading();
			}
		});
	}

	public final synchronized void showTop() {
		// An Android view can have only one parent, so the banner is detached from whichever
		// container holds it before being added.
		if (mAdView.getParent() != null) {
			mLayeroutTop.removeView(mAdView);
			mLayeroutBottom.removeView(mAdView);
		}

		mLayeroutTop.addView(mAdView);
	}

	public final synchronized void showBottom() {
		if (mAdView.getParent() != null) {
			mLayeroutTop.removeView(mAdView);
			mLayeroutBottom.removeView(mAdView);
		}

		mLayeroutBottom.addView(mAdView);
	}

	public final synchronized void hide() {
		mLayeroutTop.removeView(mAdView);
		mLayeroutBottom.removeView(mAdView);
	}
}
