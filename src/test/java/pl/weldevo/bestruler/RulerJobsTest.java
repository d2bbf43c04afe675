/*
 * Starts MainMenu with chosen unit and view-type preferences, sends touches and arrow holds to its
 * rulers and checks the shown readings against values worked out from the screen's dpi. Expected
 * strings use two decimals in the default locale, so they compare exactly with the text views. The
 * helpers are static because other test classes start the screen and read its text through them.
 * The arrow test runs the main looper's clock forward instead of sleeping, and the full-screen
 * tests check that line positions and readings carry between the two rulers.
 */
package pl.weldevo.bestruler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Locale;

/** Measuring, the arrows, the full screen and the kept screen, through MainMenu and its layout. */
@RunWith(RobolectricTestRunner.class)
public class RulerJobsTest {

    private final DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources()
            .getDisplayMetrics();

    /**
     * Writes unit and view type with commit(), which stores them synchronously, so the activity
     * built next reads them; then draws both rulers once, as a screen would, before any touch is
     * sent.
     */
    static MainMenu start(String unit, String viewType) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("unit", unit).putString("ruleViewType", viewType).commit();
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        draw(menu.findViewById(R.id.main_screen_view));
        draw(menu.findViewById(R.id.full_screen_view));
        return menu;
    }

    static void draw(View view) {
        // The view must already be laid out with a non-zero size, or createBitmap throws
        // IllegalArgumentException.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888)));
    }

    /** Puts one finger down at (x, y) and moves it there, as a drag ends. */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    static String text(MainMenu menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private static String twoDecimals(float value) {
        // Uses the default locale so the decimal separator matches the text the screen shows.
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    @Test
    public void oneFingerReadsThePixelInCentimetresAndInchesAndSnapsToTheLastTick() {
        MainMenu menu = start("cm", "both");
        RulerView ruler = menu.findViewById(R.id.main_screen_view);
        touch(ruler, 80, 40);
        // Example: 80 px at an xdpi of 160 is 0.5 in, and times 2.54 that gives 1.27 cm.
        assertEquals(twoDecimals(80 / metrics.xdpi * 2.54f), text(menu, R.id.x_textView));
        assertEquals(twoDecimals(40 / metrics.ydpi * 2.54f), text(menu, R.id.y_textView));

        // The last pixel lies past the last whole tick, so the reading and the vertical line snap
        // back to the scale's maximum length and position.
        touch(ruler, ruler.getWidth() - 1, 40);
        assertEquals(twoDecimals(ruler.scaleH.maxLengthUnit), text(menu, R.id.x_textView));
        assertEquals(ruler.scaleH.maxPosition, ruler.lineV.currentPos, 0f);

        menu = start("inch", "both");
        touch(menu.findViewById(R.id.main_screen_view), 80, 40);
        // In inches the reading is pixels over dpi less 0.01; at 160 dpi, 80 px gives 0.50 - 0.01
        // = 0.49.
        assertEquals(twoDecimals(80 / metrics.xdpi - 0.01f), text(menu, R.id.x_textView));
    }

    @Test
    public void twoFingersInAHorizontalViewReadTheirDistance() {
        MainMenu menu = start("cm", "horizontal");
        View ruler = menu.findViewById(R.id.main_screen_view);
        long t = SystemClock.uptimeMillis();
        // Both fingers share x = 50 and stand ydpi pixels, one inch, apart in y.
        float[] ys = {30, 30 + metrics.ydpi};
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 50;
            at[i].y = ys[i];
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at,
                0, 0, 1, 1, 0, 0, 0, 0));
        // POINTER_DOWN with pointer index 1 shifted into the index bits announces the second
        // finger.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids, at,
                0, 0, 1, 1, 0, 0, 0, 0));
        // In horizontal view the distance between the fingers, 1 in or 2.54 cm, is shown in the x
        // field.
        assertEquals(twoDecimals(2.54f), text(menu, R.id.x_textView));
    }

    /** Puts a finger down on an arrow and lets the repeat clock run for one period. */
    private static void holdFor500Ms(View arrow, boolean press) {
        long t = SystemClock.uptimeMillis();
        // With press false no new event is sent, so the finger from the earlier call stays down
        // and only the clock moves.
        if (press) {
            arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        }
        // Runs the main looper's scheduled tasks over 500 ms of fake time, which is when the
        // arrow's repeats fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void holdingAnArrowShiftsTheStartValueByGrowingStepsWithinZero() {
        MainMenu menu = start("cm", "both");
        RulerView ruler = menu.findViewById(R.id.main_screen_view);
        View right = menu.findViewById(R.id.arrow_right);
        holdFor500Ms(right, true);
        assertEquals(2f, ruler.scaleH.getStartValue(), 0f);
        assertEquals(twoDecimals(2f), text(menu, R.id.x_textView));
        holdFor500Ms(right, false);
        // The second period adds 4, not 2, so the step grows while the arrow stays held; the
        // vertical scale is untouched.
        assertEquals(6f, ruler.scaleH.getStartValue(), 0f);
        assertEquals(0f, ruler.scaleV.getStartValue(), 0f);
        long t = SystemClock.uptimeMillis();
        // Lifts the finger off the right arrow so only the top arrow is held in the next period.
        right.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));

        holdFor500Ms(menu.findViewById(R.id.arrow_top), true);
        // Holding the top arrow from a start of 0 leaves the vertical start value at 0.
        assertEquals(0f, ruler.scaleV.getStartValue(), 0f);
        assertEquals(twoDecimals(0f), text(menu, R.id.y_textView));
    }

    @Test
    public void fullScreenOpensWithTheLinesAndCloseShiftsALinePastTheMainScale() {
        MainMenu menu = start("cm", "both");
        RulerView main = menu.findViewById(R.id.main_screen_view);
        RulerView full = menu.findViewById(R.id.full_screen_view);
        touch(main, 60, 40);
        menu.findViewById(R.id.button_full_screen).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.full_screen_layout).getVisibility());
        // Opening full screen copies both line positions from the main ruler.
        assertEquals(60f, full.lineV.currentPos, 0f);
        assertEquals(40f, full.lineH.currentPos, 0f);

        // A point 10 px above the full ruler's bottom edge, which the shift below shows lies past
        // the main vertical scale.
        float y = full.getHeight() - 10;
        float reading = y / metrics.ydpi * 2.54f;
        touch(full, 60, y);
        assertEquals(twoDecimals(reading), text(menu, R.id.full_screen_text_y));

        menu.findViewById(R.id.button_full_screen_close_clicked).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_screen_layout).getVisibility());
        // On close the main vertical scale starts at the whole units of its length, so a length of
        // 7.3 cm gives a start of 7 and the same reading stays shown.
        float shift = (float) Math.floor(main.scaleV.maxLengthUnit);
        assertEquals(shift, main.scaleV.getStartValue(), 0f);
        assertEquals(twoDecimals(reading), text(menu, R.id.y_textView));
    }

    @Test
    public void aFullScreenOpenWhenTheAppPausesReopensOnTheNextStart() {
        ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
        controller.get().findViewById(R.id.button_full_screen).performClick();
        // Pausing with full screen open is enough for a MainMenu built afterwards to open in full
        // screen.
        controller.pause();
        MainMenu next = Robolectric.buildActivity(MainMenu.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.full_screen_layout).getVisibility());
        assertEquals(View.INVISIBLE, next.findViewById(R.id.main_screen_layout).getVisibility());
    }
}
