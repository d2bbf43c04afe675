/*
 * Follows a cold start from the launcher intent: the package's launch activity is SplashActivity,
 * which starts MainMenu and finishes itself, and MainMenu then opens on its main layout with both
 * readings at 0.00.
 */
package pl.weldevo.bestruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsSplashWhichOpensMainScreenAtZero() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry from the manifest as the system would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds MainMenu from the very intent the splash started, so anything that intent carries
        // reaches it.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_screen_layout).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.full_screen_layout).getVisibility());
        // Before any touch both readings show zero with two decimals.
        assertEquals("0.00", ((TextView) menu.findViewById(R.id.x_textView)).getText().toString());
        assertEquals("0.00", ((TextView) menu.findViewById(R.id.y_textView)).getText().toString());
    }
}
