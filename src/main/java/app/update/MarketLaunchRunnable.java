package app.update;

import util.Browser;

/**
 * Opens the app's page in the market; the confirm listener runs it on the UI thread when the
 * Play Store is installed.
 */
class MarketLaunchRunnable implements Runnable {
    final UpdateConfirmListener owner;
    private final AppInfo info;

    MarketLaunchRunnable(UpdateConfirmListener owner, AppInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Opens the market URL carried by the app info given at construction.
        Browser.open(info.marketUrl);
    }
}
