package util;

import android.content.Intent;
import android.net.Uri;

import com.valberia.appext.activity.BaseGameApp;

/**
 * Opens a link, or shares a text, through an Android intent started on the running activity.
 */
public class Browser {

    public static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The intent starts from the running activity, so BaseGameApp.instance must be set. With
        // no app to handle it, startActivity throws ActivityNotFoundException.
        BaseGameApp.instance.startActivity(intent);
    }

    public static void share(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The plain-text type lets every app that takes text be offered.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        BaseGameApp.instance.startActivity(intent);
    }
}
