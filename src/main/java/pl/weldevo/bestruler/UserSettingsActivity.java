/*
 * Settings screen built from the user_settings preference XML. Its click handlers open store,
 * social and web pages through ACTION_VIEW intents, and one handler resets ad consent. Each entry
 * is looked up by key: if a key is absent from the XML, findPreference returns null and setting
 * the listener throws. Every handler returns true to mark the click as handled.
 */
package pl.weldevo.bestruler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import pl.weldevo.netigenapi.Utils;
import pl.weldevo.rodo.ConstRodo;

public class UserSettingsActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.user_settings);
	/*
	 * On-click listener for the "Rate Me" entry
	 */
        Preference rate = findPreference("Rate me");
        rate.setOnPreferenceClickListener(preference -> {
            // The store link is the market_url string with this app's package name appended.
            String url = getString(R.string.market_url)+getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            try {
                startActivity(i);
            } catch (Exception e) {
                // Any launch failure here shows the browser-not-found toast.
                Toast.makeText(getBaseContext(),
                        getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
            }

            return true;
        });
	
	/*
	 * On-click listener for the "Other Apps" entry
	 */
        Preference otherApps = findPreference("Other Apps");
        otherApps.setOnPreferenceClickListener(preference -> {
            // goUrl takes a string resource id, not the URL itself.
            goUrl(R.string.allaps_url);

            return true;
        });

	/*
	 * On-click listener for the "Facebook" entry
	 */
        Preference facebook = findPreference("Facebook");
        facebook.setOnPreferenceClickListener(preference -> {
            goUrl(R.string.facebook_url);

            return true;
        });

	/*
	 * On-click listener for the "website" entry
	 */
        Preference website = findPreference("Website");
        website.setOnPreferenceClickListener(preference -> {
            goUrl(R.string.website_url);
            return true;
        });

        Preference buttonResetAd = findPreference(getString(R.string.reset_ad_preferences));
        buttonResetAd.setOnPreferenceClickListener(preference -> {
            // When ConstRodo.isIsInEea() returns true, consent settings are reset through
            // ConstRodo with SplashActivity as the target. Otherwise an ad settings web page
            // opens.
            if(ConstRodo.isIsInEea()){
                ConstRodo.resetRodoSetings(this, SplashActivity.class);
            }else{
                Utils.openLink(this, "https://adssettings.google.com");
            }
            return true;
        });
    }

    private void goUrl(int resId) {
        String url = getString(resId);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {

            // Only a missing handler activity is caught here, whereas the rate entry catches any
            // exception.
            Toast.makeText(getBaseContext(),
                    getString(R.string.msg_browsernotfound), Toast.LENGTH_SHORT).show();
        }
    }

}
