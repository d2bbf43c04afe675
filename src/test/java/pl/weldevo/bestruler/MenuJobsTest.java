/*
 * Drives a fully set up MainMenu through Robolectric and checks the back key, the exit popup, the
 * options menu and the logo by the intents they start and the state they leave. Each link check
 * reads the data URI of the next started activity, which is taken off the shadow's queue, so every
 * assertion sees only the intent from the click just before it. The back key works in steps: it
 * first leaves full screen, then shows one exit popup, and a further press keeps that same popup.
 */
package pl.weldevo.bestruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Back and the exit popup, the options menu, the logo. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets its own activity, run by
     * setup() up to visible.
     */
    private final MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();

    private String nextUrl() {
        return shadowOf(menu).getNextStartedActivity().getDataString();
    }

    /**
     * Presses back first so that the exit popup is shown again before the button with the given id
     * is clicked in it.
     */
    private void clickInExitPopup(int id) {
        menu.onBackPressed();
        menu.pw.getContentView().findViewById(id).performClick();
    }

    @Test
    public void backLeavesFullScreenThenOpensOneExitPopupWhoseButtonsWork() {
        menu.findViewById(R.id.button_full_screen).performClick();
        menu.onBackPressed();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_screen_layout).getVisibility());
        // Leaving full screen uses up the whole first press, so no popup is shown yet.
        assertNull(menu.pw);

        menu.onBackPressed();
        PopupWindow popup = menu.pw;
        assertTrue(popup.isShowing());
        menu.onBackPressed();
        // A third press while the popup shows keeps the same instance rather than opening another.
        assertSame(popup, menu.pw);
        popup.getContentView().findViewById(R.id.rate).performClick();
        assertEquals(menu.getString(R.string.market_url) + menu.getPackageName(), nextUrl());
        popup.getContentView().findViewById(R.id.website).performClick();
        assertEquals(menu.getString(R.string.website_url), nextUrl());
        clickInExitPopup(R.id.facebook);
        assertEquals(menu.getString(R.string.facebook_url), nextUrl());
        clickInExitPopup(R.id.others);
        assertEquals(menu.getString(R.string.allaps_url), nextUrl());

        clickInExitPopup(R.id.about);
        assertTrue(menu.apw.isShowing());
        menu.apw.getContentView().findViewById(R.id.buttonOK).performClick();
        assertNull(menu.apw);

        clickInExitPopup(R.id.quit);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void optionsMenuItemsDoWhatThePopupButtonsDo() {
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(menu).clickMenuItem(MainMenu.MENU_ABOUT));
        assertTrue(menu.apw.isShowing());
        shadowOf(menu).clickMenuItem(MainMenu.MENU_RATE_ME);
        assertEquals(menu.getString(R.string.market_url) + menu.getPackageName(), nextUrl());
        shadowOf(menu).clickMenuItem(MainMenu.MENU_FACEBOOK);
        assertEquals(menu.getString(R.string.facebook_url), nextUrl());
        shadowOf(menu).clickMenuItem(MainMenu.MENU_WEBSITE);
        assertEquals(menu.getString(R.string.website_url), nextUrl());
        shadowOf(menu).clickMenuItem(MainMenu.MENU_QUIT);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void logoOpensTheWebsite() {
        menu.findViewById(R.id.logo).performClick();
        assertEquals(menu.getString(R.string.website_url), nextUrl());
    }
}
