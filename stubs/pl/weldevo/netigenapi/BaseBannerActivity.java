/*
 * Stand-in for the maker's ad library, which is not rebuilt here: an Activity that sets its
 * content view from getContentViewID() and loads no ad.
 */
package pl.weldevo.netigenapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

public abstract class BaseBannerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewID());
    }

    public abstract RelativeLayout getBannerRelativeLayout();

    public abstract String getAdmobAppID();

    public abstract String getBannerId();

    public abstract int getContentViewID();

    public abstract boolean isMultiFullScreenApp();

    public abstract String getFullScreenId();
}
