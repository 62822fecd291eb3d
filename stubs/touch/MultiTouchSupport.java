// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): tells whether the device has multi-touch.
package touch;

import android.content.Context;
import android.content.pm.PackageManager;

public final class MultiTouchSupport {
    private MultiTouchSupport() {
    }

    /** Whether the device reports a multi-touch screen. */
    public static boolean isSupported(Context context) throws MultiTouchException {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }
}
