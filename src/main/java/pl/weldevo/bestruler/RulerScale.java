/*
 * Draws a ruler scale of tick marks and labels onto a Canvas and turns line positions in pixels
 * into readings in centimetres or inches. The constructor derives the pixel step from the dpi of
 * the chosen axis. draw walks that step across the parent view and records where the scale ended
 * in maxLengthUnit and maxPosition, which callers read later to clamp readings. startValue shifts
 * both the printed labels and the values from positionInUnit, and numberNoDrawInterval sets how
 * many marks at the start are skipped.
 */
package pl.weldevo.bestruler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

public class RulerScale {

    public static final float LINE_WIDTH_OFFSET = 2f;
    public static final float TEXT_RULE_COEFF = 2f;
    public static final float TEXT_RULE_MARGIN_COEFF = 1f;
    public static final float RULE_MARGIN = 1f;
    public static final float LARGE_LINE_COEFF = 1.3f;
    public static final float MIDDLE_LINE_COEFF = 1.15f;
    public static final float H_LINE_VERTICAL_COEFF = 0.05f;
    public static final float H_LINE_HORIZONTAL_COEFF = 0.1f;
    /**
     * Reading and pixel position just past the last drawn mark. Only draw sets them, so they stay
     * 0 until the first draw call.
     */
    public float maxLengthUnit;
    public float maxPosition;
    public float interval;
    private DisplayMetrics metrics;
    private RulerMode mode;
    private RulerUnit unit;
    private float drawInterval;
    private float hLine;
    private Paint paint;
    private View currentView;
    private float startValue;
    private int numberNoDrawInterval;
    private static final float MARGIN_CORRECTION_VALUE = 0.01f;



    public RulerScale(RulerMode mode, RulerUnit unit, DisplayMetrics metrics, View parentView) {
        this.mode = mode;
        this.unit = unit;
        this.metrics = metrics;
        this.startValue = 0;
        this.numberNoDrawInterval = 1;
        this.currentView = parentView;

        float dpi;
        if (this.mode == RulerMode.HORIZONTAL) {
            dpi = this.metrics.ydpi;
        } else {
            dpi = this.metrics.xdpi;
        }

        // drawInterval is pixels per millimetre: at 254 dpi, 254 / 2.54 / 10 gives 10 px. It sizes
        // the label text and its offset in both units.
        this.drawInterval = dpi / 2.54f / 10.0f;
        // In inches a step is a tenth of an inch, so at 254 dpi interval is 25.4 px, against 10 px
        // for centimetres.
        this.interval = this.unit == RulerUnit.CENTIMETERS ? this.drawInterval : dpi / 10.0f;
        // hLine is the short tick length, taken as a share of the screen size in pixels rather
        // than derived from dpi.
        this.hLine = this.mode == RulerMode.HORIZONTAL
                ? H_LINE_HORIZONTAL_COEFF * this.metrics.heightPixels
                : H_LINE_VERTICAL_COEFF * this.metrics.widthPixels;

        this.paint = new Paint();
        this.paint.setColor(Color.RED);
        this.paint.setStrokeWidth(LINE_WIDTH_OFFSET);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTextSize(TEXT_RULE_COEFF * this.drawInterval);
    }


    public void draw(Canvas canvas) {
        // Marks before numberNoDrawInterval are skipped, but the numbering still counts them, so
        // labels keep their true value.
        int elementNumber = this.numberNoDrawInterval;
        float maxPosn = mode == RulerMode.VERTICAL? currentView.getWidth(): currentView.getHeight();
        // The loop stops one step before the view edge, and LINE_WIDTH_OFFSET moves the first
        // stroke off the edge. Example: interval 10, width 100 and skip 1 give marks at 12, 22 …
        // 82, since 92 is not below 90.
        float area = maxPosn - interval;
        float pos = interval * numberNoDrawInterval + LINE_WIDTH_OFFSET;

        while (pos < area) {
            // Every tenth mark gets the longest tick and the label startValue + elementNumber /
            // 10, so element 20 with startValue 0.5 prints 2.5. The three ifs overlap, so a tenth
            // mark is also drawn again as a medium and a short line.
            if ((elementNumber % 10) == 0) {
                if (this.mode == RulerMode.VERTICAL) {
                    canvas.drawLine(pos, RULE_MARGIN, pos, LARGE_LINE_COEFF * hLine, this.paint);
                    canvas.drawText(
                            String.valueOf((this.startValue + elementNumber / 10.0f)),
                            TEXT_RULE_MARGIN_COEFF * this.drawInterval + pos,
                            LARGE_LINE_COEFF * hLine + TEXT_RULE_MARGIN_COEFF * this.drawInterval,
                            this.paint);
                } else {
                    canvas.drawLine(RULE_MARGIN, pos, this.hLine * LARGE_LINE_COEFF, pos, this.paint);
                    canvas.drawText(
                            String.valueOf((this.startValue + elementNumber / 10.0f)),
                            this.hLine * LARGE_LINE_COEFF + TEXT_RULE_MARGIN_COEFF * this.drawInterval,
                            TEXT_RULE_MARGIN_COEFF * this.drawInterval + pos,
                            this.paint);
                }
            }

            if ((elementNumber % 5) == 0) {
                if (this.mode == RulerMode.VERTICAL) {
                    canvas.drawLine(pos, RULE_MARGIN, pos, MIDDLE_LINE_COEFF * this.hLine, this.paint);
                } else {
                    canvas.drawLine(RULE_MARGIN, pos, MIDDLE_LINE_COEFF * this.hLine, pos, this.paint);
                }
            }

            if (this.mode == RulerMode.VERTICAL) {
                canvas.drawLine(pos, RULE_MARGIN, pos, this.hLine, this.paint);//small
            } else {
                canvas.drawLine(RULE_MARGIN, pos, this.hLine, pos, this.paint);//small
            }

            pos += this.interval;
            ++elementNumber;
        }

        // In the example above elementNumber ends at 9, so maxLengthUnit is 0.9 plus startValue
        // and maxPosition is 92, the first position not drawn.
        maxLengthUnit = elementNumber / 10.0f + startValue;
        maxPosition = pos;
    }


    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public float positionInUnit(RuleLine line) {
        if (this.unit == RulerUnit.CENTIMETERS) {
            // Pixels divided by dpi give inches, so currentPos 254 at 254 dpi is 1 inch, read as
            // 2.54 cm plus startValue.
            return getInchPosition(line)*2.54f + startValue;
        } else {
            // Inch readings are lowered by MARGIN_CORRECTION_VALUE, so 1 inch with startValue 0
            // reads 0.99.
            return getInchPosition(line) + startValue - MARGIN_CORRECTION_VALUE;
        }
    }

    private float getInchPosition(RuleLine line) {
        return this.mode == RulerMode.HORIZONTAL ? line.currentPos / this.metrics.ydpi : line.currentPos / this.metrics.xdpi;
    }

    /**
     * Inverse of positionInUnit without startValue: a length in the current unit becomes pixels,
     * e.g. 2.54 cm at 254 dpi gives 254 px.
     */
    public float getCountInterval(float value) {
        float dpi = this.mode == RulerMode.HORIZONTAL ? this.metrics.ydpi : this.metrics.xdpi;

        if (this.unit == RulerUnit.CENTIMETERS) {
            return value / 2.54f * dpi;
        } else {
            return value * dpi;
        }
    }


    public void setNumberNoDrawInterval(RuleViewType type) {
        if(type!=RuleViewType.BOTH){
            numberNoDrawInterval = 1;
        }else{
            // With both scales shown, marks are skipped over 1.2 times the crossing scale's long
            // tick. Example: hLine 50 and interval 10 give (int)(1.2 * 65 / 10) = 7. Every other
            // type skips only element 0.
            numberNoDrawInterval = (int)(1.2f*(LARGE_LINE_COEFF * hLine)/interval);
        }
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    /**
     * Adds to the offset; labels change only on the next draw.
     */
    public void addStartValue(float value) {
        this.startValue += value;
    }

    /**
     * Static conversion, e.g. 2 inches give 5.08.
     */
    public static float inchToCm(float value) {
        return value * 2.54f;
    }

    public float getStartValue() {
        return startValue;
    }
}
