/*
 * Exercises UserSettingsActivity both alone and as opened from MainMenu: changed list choices
 * applying on return, the link entries, the toast shown when no app can open a link, and the
 * ad-preferences reset, whose outcome depends on the default locale. Link entries are clicked by
 * calling their click listeners directly and checked by the data URI of the next started activity.
 * The locale test sets the JVM default and restores it in a finally block so later tests run under
 * the original locale.
 */
package pl.weldevo.bestruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The settings screen, its links and the ad reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static UserSettingsActivity openSettings() {
        return Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
    }

    private static void click(UserSettingsActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        // Calls the listener directly, so this throws NullPointerException if the key has no
        // preference or the preference has no listener.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    private static String nextUrl(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void choicesMadeInSettingsApplyOnReturnWithTheLinesKept() {
        MainMenu menu = RulerJobsTest.start("cm", "both");
        RulerView ruler = menu.findViewById(R.id.main_screen_view);
        RulerJobsTest.touch(ruler, 80, 40);
        menu.findViewById(R.id.button_settings).performClick();
        // The settings screen is opened for a result, so its intent is taken from the for-result
        // queue.
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(UserSettingsActivity.class.getName(), intent.getComponent().getClassName());

        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class,
                intent).setup().get();
        ((ListPreference) settings.findPreference("unit")).setValue("inch");
        ((ListPreference) settings.findPreference("ruleViewType")).setValue("horizontal");
        // The result is CANCELED and carries no data, yet the new unit and view type still apply,
        // so the reload rests on the stored preferences rather than on the result code.
        shadowOf(menu).receiveResult(intent, Activity.RESULT_CANCELED, null);

        // The lines keep their pixel positions across the reload.
        assertEquals(80f, ruler.lineV.currentPos, 0f);
        assertEquals(40f, ruler.lineH.currentPos, 0f);
        // In horizontal inch view the horizontal line's 40 px, over ydpi and less 0.01, is shown
        // in the x field, and the y field is hidden.
        float inches = 40 / ruler.getResources().getDisplayMetrics().ydpi - 0.01f;
        assertEquals(String.format(Locale.getDefault(), "%.2f", inches),
                RulerJobsTest.text(menu, R.id.x_textView));
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.y_textView).getVisibility());
    }

    @Test
    public void linkEntriesOpenTheirUrls() {
        UserSettingsActivity settings = openSettings();
        click(settings, "Rate me");
        // The market link is checked against the literal package name rather than the one read at
        // run time.
        assertEquals(settings.getString(R.string.market_url) + "pl.weldevo.bestruler",
                nextUrl(settings));
        click(settings, "Other Apps");
        assertEquals(settings.getString(R.string.allaps_url), nextUrl(settings));
        click(settings, "Facebook");
        assertEquals(settings.getString(R.string.facebook_url), nextUrl(settings));
        click(settings, "Website");
        assertEquals(settings.getString(R.string.website_url), nextUrl(settings));
    }

    @Test
    public void withNothingToOpenALinkAToastSaysSo() {
        // Makes startActivity throw ActivityNotFoundException when no activity resolves the
        // intent, as on a device with no browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UserSettingsActivity settings = openSettings();
        String message = settings.getString(R.string.msg_browsernotfound);
        click(settings, "Website");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Clears the last toast so the next assertion can pass only on a new one.
        ShadowToast.reset();
        click(settings, "Rate me");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAdPreferencesRestartsInTheEeaAndOpensAdSettingsElsewhere() {
        Locale before = Locale.getDefault();
        try {
            // Germany lies in the EEA, so the reset restarts the app at SplashActivity in a
            // cleared task and finishes the settings screen.
            Locale.setDefault(Locale.GERMANY);
            UserSettingsActivity settings = openSettings();
            click(settings, settings.getString(R.string.reset_ad_preferences));
            Intent restart = shadowOf(settings).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertTrue(settings.isFinishing());

            // The US lies outside the EEA, so the reset opens the ad settings web page instead.
            Locale.setDefault(Locale.US);
            settings = openSettings();
            click(settings, settings.getString(R.string.reset_ad_preferences));
            assertEquals("https://adssettings.google.com", nextUrl(settings));
        } finally {
            Locale.setDefault(before);
        }
    }
}
