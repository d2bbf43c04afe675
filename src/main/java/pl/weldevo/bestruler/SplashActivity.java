/*
 * Configures the startup screen that BaseSplashActivity provides. It names MainMenu as the next
 * activity and supplies the AdMob app, banner and full-screen ad unit IDs. It returns false for
 * the payment, loader and multi-full-screen options.
 */
package pl.weldevo.bestruler;

import android.content.Intent;

import pl.weldevo.netigenapi.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity{

    @Override
    protected void onInit() {

    }

    @Override
    public Intent getIntentToLaunch() {
        return new Intent(this, MainMenu.class);
    }


    @Override
    public void clickPay() {

    }

    @Override
    public boolean isMultiFullScreenApp() {
        return false;
    }

    @Override
    public boolean setUpLoaderClass() {
        return false;
    }

    @Override
    public boolean isNoAdsPaymentAvailable() {
        return false;
    }

    @Override
    public String getAdmobAppID() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    }

    @Override
    public String getBannerId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }

    @Override
    public String getFullScreenId() {
        return "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    }

}
