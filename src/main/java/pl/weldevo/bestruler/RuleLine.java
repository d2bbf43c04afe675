package pl.weldevo.bestruler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

// **************** RULE LINE ********************
public class RuleLine {
    /**
     * Pixel offset: along x for a VERTICAL line, along y for a HORIZONTAL one.
     */
    public float currentPos;
    private Paint paint;
    public RulerMode mode;

    public RuleLine(RulerMode mode) {
        this.mode = mode;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public void updatePosition(float v) {
        currentPos = v;
    }

    public void draw(Canvas cv) {
        // Drawing clamps a negative position to 0 and keeps it.
        if (currentPos < 0)
            currentPos = 0;
        if (mode == RulerMode.VERTICAL) {
            float height = cv.getHeight();
            cv.drawLine(currentPos, 1, currentPos, height, paint);
        } else {
            float width = cv.getWidth();
            cv.drawLine(1, currentPos, width, currentPos, paint);
        }
    }

    public float getPixelPosition() {
        return currentPos;
    }
}
