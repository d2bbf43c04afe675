/*
 * Stand-in for the maker's ad library, which is not rebuilt here: opens a link in whatever app
 * handles it.
 */
package pl.weldevo.netigenapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    public static void openLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
