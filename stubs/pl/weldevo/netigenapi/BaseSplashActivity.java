/*
 * Stand-in for the maker's ad library, which is not rebuilt here: a splash Activity that runs
 * onInit(), starts getIntentToLaunch() and finishes. It has no billing, so no payment is ever
 * made and every user counts as unpaid; it loads no ad.
 */
package pl.weldevo.netigenapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit();
        startActivity(getIntentToLaunch());
        finish();
    }

    protected abstract void onInit();

    public abstract Intent getIntentToLaunch();

    public abstract void clickPay();

    public abstract boolean isMultiFullScreenApp();

    public abstract boolean setUpLoaderClass();

    public abstract boolean isNoAdsPaymentAvailable();

    public abstract String getAdmobAppID();

    public abstract String getBannerId();

    public abstract String getFullScreenId();
}
