/*
 * Checks the rules beneath the ruler behaviour directly: how settings strings map to unit and view
 * type, the pixel and unit conversions of RulerScale, where its ticks start, and how
 * TextDisplayManager formats and places readings. The scale test builds its own DisplayMetrics
 * with round dpi values so every expected number can be worked by hand. Tick positions are read by
 * drawing onto a Canvas that records the start x of each line.
 */
package pl.weldevo.bestruler;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules that the ruler jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulerRulesTest {

    @Test
    public void settingsStringsMapToUnitAndViewTypeWithDefaultsForEmptyOrUnknown() {
        assertEquals(RulerUnit.CENTIMETERS, RuleUtils.unitInString("cm"));
        assertEquals(RulerUnit.INCH, RuleUtils.unitInString("inch"));
        // Empty and unknown strings, such as mm, fall back to centimetres; the view type falls
        // back to both in the same way.
        assertEquals(RulerUnit.CENTIMETERS, RuleUtils.unitInString(""));
        assertEquals(RulerUnit.CENTIMETERS, RuleUtils.unitInString("mm"));
        assertEquals(RuleViewType.HORIZONTAL, RuleUtils.modeInString("horizontal"));
        assertEquals(RuleViewType.VERTICAL, RuleUtils.modeInString("vertical"));
        assertEquals(RuleViewType.BOTH, RuleUtils.modeInString(""));
        assertEquals(RuleViewType.BOTH, RuleUtils.modeInString("diagonal"));
    }

    @Test
    public void scaleConvertsBothWaysAndSkipsTheCornerTicksOnlyInBothMode() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.xdpi = 254;
        metrics.ydpi = 127;
        metrics.widthPixels = 1000;
        metrics.heightPixels = 2000;
        View parent = new View(RuntimeEnvironment.getApplication());
        parent.layout(0, 0, metrics.widthPixels, metrics.heightPixels);

        RulerScale alongX = new RulerScale(RulerMode.VERTICAL, RulerUnit.CENTIMETERS, metrics, parent);
        RulerScale alongY = new RulerScale(RulerMode.HORIZONTAL, RulerUnit.INCH, metrics, parent);
        // In VERTICAL mode the scale reads along x: 2.54 cm is 1 in, or 254 px at 254 xdpi; in
        // HORIZONTAL mode it reads along y, so 2 in at 127 ydpi is also 254 px.
        assertEquals(254f, alongX.getCountInterval(2.54f), 0.01f);
        assertEquals(254f, alongY.getCountInterval(2f), 0.01f);
        RuleLine line = new RuleLine(RulerMode.VERTICAL);
        line.currentPos = 254;
        alongX.setStartValue(3);
        // 254 px along x is 1 in, that is 2.54 cm, and the start value 3 makes 5.54.
        assertEquals(5.54f, alongX.positionInUnit(line), 0.001f);
        // The inch scale reads the same 254 px along y as 2 in, less 0.01.
        assertEquals(2f - 0.01f, alongY.positionInUnit(line), 0.001f);

        alongX.setStartValue(0);
        // With no corner ticks skipped the first tick sits one interval in, plus the line width
        // offset.
        assertEquals(alongX.interval + RulerScale.LINE_WIDTH_OFFSET, firstTick(alongX), 0.01f);
        // BOTH: the long tick is 1.3 * 5% of 1000 px = 65 px, so (int) (1.2 * 65 / 10) = 7 ticks go.
        alongX.setNumberNoDrawInterval(RuleViewType.BOTH);
        assertEquals(7 * alongX.interval + RulerScale.LINE_WIDTH_OFFSET, firstTick(alongX), 0.01f);
    }

    /** Draws the scale and returns the x of its first tick. */
    private static float firstTick(RulerScale scale) {
        // Collects the start x of each drawLine call; xs.get(0) throws if the scale drew no line.
        List<Float> xs = new ArrayList<>();
        scale.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint p) {
                xs.add(startX);
            }
        });
        return xs.get(0);
    }

    @Test
    public void readingsShowTwoDecimalsPutAHorizontalReadingInXAndRiseToTheStartValue() {
        MainMenu menu = RulerJobsTest.start("cm", "both");
        RulerView main = menu.findViewById(R.id.main_screen_view);
        TextDisplayManager manager = new TextDisplayManager(menu, main,
                menu.findViewById(R.id.full_screen_view));
        main.setStartValue(3, 0);
        manager.setTypeView(RuleViewType.BOTH);
        RuleData data = new RuleData();
        // 1.236 rounds to 1.24 with two decimals.
        data.positionUnitX = 1.236f;
        data.positionUnitY = 1f;
        manager.displayMainScreen(data);
        assertEquals("1.24", RulerJobsTest.text(menu, R.id.x_textView));
        // A y reading of 1, below the start value 3, is shown as 3.00.
        assertEquals("3.00", RulerJobsTest.text(menu, R.id.y_textView));

        manager.setTypeView(RuleViewType.HORIZONTAL);
        data.positionUnitX = 7f;
        data.positionUnitY = 4.5f;
        manager.displayFullScreen(data);
        // In horizontal view the full screen x field shows positionUnitY, and the main y field is
        // hidden.
        assertEquals("4.50", RulerJobsTest.text(menu, R.id.full_screen_text_x));
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.y_textView).getVisibility());
    }
}
