/*
 * Stand-in for the maker's ad-consent library, which is not rebuilt here: it tells whether the
 * device's locale lies in the EEA and restarts the app so that consent is asked again.
 */
package pl.weldevo.rodo;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConstRodo {

    /** EU member states plus Iceland, Liechtenstein and Norway, as ISO 3166 country codes. */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    public static boolean isIsInEea() {
        return EEA_COUNTRIES.contains(Locale.getDefault().getCountry());
    }

    public static void resetRodoSetings(Activity activity, Class<?> startClass) {
        Intent intent = new Intent(activity, startClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
