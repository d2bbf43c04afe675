/*
 * Custom view that shows one or two ruler scales, moves reading lines with touch and reports
 * readings to observers. Touches go to a MultiTouchDetector, which reports back through
 * multiTouchUpdate. That method moves the lines, turns their pixel positions into units through
 * the scales, clamps them to the drawn length and passes a RuleData to each IRuleObserver before a
 * redraw. The view type decides what onDraw paints and which setters take effect. Changing the
 * unit or type rebuilds the scales through prepare, so start values must be set afterwards.
 */
package pl.weldevo.bestruler;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RulerView extends View implements MultiTouchDetectorObserver {
    private RuleViewType currentTypeView;
    private RulerUnit currentUnit;

    /**
     * scaleH is built in VERTICAL mode, so its marks run along x and it pairs with lineV; scaleV
     * runs along y and pairs with lineH. The second lines lineH1 and lineV1 are drawn only during
     * two-finger use.
     */
    public RulerScale scaleH;
    public RuleLine lineH;
    public RuleLine lineH1;
    private boolean isMultiTouch;

    public RulerScale scaleV;
    public RuleLine lineV;
    public RuleLine lineV1;


    private DisplayMetrics metrics;
    private MultiTouchDetector multiTouchDetector;

    private List<IRuleObserver> observers;


    public RulerView(Context context) {
        super(context);
        setupDefault();
    }



    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupDefault();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDefault();
    }



    /**
     * Every constructor calls this. The detector registers this view as its observer, so touch
     * results come back through multiTouchUpdate.
     */
    public void setupDefault() {
        this.isMultiTouch = false;
        this.multiTouchDetector = new MultiTouchDetector();
        this.multiTouchDetector.addObservers(this);
        this.currentUnit = RulerUnit.CENTIMETERS;
        this.currentTypeView = RuleViewType.NONE;
        this.observers = new ArrayList<IRuleObserver>();

        prepare();
    }


    /**
     * Builds new scales and lines, so start values return to 0 and the earlier line objects are
     * dropped. Display metrics are read again here.
     */
    public void prepare() {
        this.metrics = getResources().getDisplayMetrics();

        this.scaleH = new RulerScale(RulerMode.VERTICAL, this.currentUnit, this.metrics, this);
        this.lineH = new RuleLine(RulerMode.HORIZONTAL);
        this.lineH1 = new RuleLine(RulerMode.HORIZONTAL);

        this.scaleV = new RulerScale(RulerMode.HORIZONTAL, this.currentUnit, this.metrics, this);
        this.lineV = new RuleLine(RulerMode.VERTICAL);
        this.lineV1 = new RuleLine(RulerMode.VERTICAL);

        this.scaleH.setNumberNoDrawInterval(RuleViewType.HORIZONTAL);

        // Only in BOTH do the scales skip their first marks, where the other scale's ticks cross
        // them.
        if(currentTypeView==RuleViewType.BOTH){
            this.scaleH.setNumberNoDrawInterval(RuleViewType.BOTH);
            this.scaleV.setNumberNoDrawInterval(RuleViewType.BOTH);
        }
    }



    public boolean onTouchEvent(MotionEvent event) {
        this.multiTouchDetector.updateTouchEvent(event);
        // Returning true keeps the view receiving the rest of the gesture after the first down
        // event.
        return true;
    }



    private static final float WIDTH_CLOSE_COEFF = 0.9f;
    private static final float HEIGHT_CLOSE_COEFF = 0.87f;

    private boolean checkCloseClicked(float x, float y) {
        // True only in the bottom-right corner of the screen, not of the view: on a 1080 x 1920
        // screen x must exceed 972 and y must exceed 1670.4.
        return x > this.metrics.widthPixels * WIDTH_CLOSE_COEFF && y > this.metrics.heightPixels * HEIGHT_CLOSE_COEFF;
    }



    protected void onDraw(Canvas canvas) {
        // NONE draws nothing; BOTH draws both scales with one line each and never the second
        // lines.
        if (this.currentTypeView == RuleViewType.BOTH) {
            this.scaleV.draw(canvas);
            this.lineH.draw(canvas);
            this.scaleH.draw(canvas);
            this.lineV.draw(canvas);
        } else {
            if (this.currentTypeView == RuleViewType.HORIZONTAL) {
                this.scaleV.draw(canvas);
                this.lineH.draw(canvas);
                if(isMultiTouch){
                    this.lineH1.draw(canvas);
                }
            }

            if (this.currentTypeView == RuleViewType.VERTICAL) {
                this.scaleH.draw(canvas);
                this.lineV.draw(canvas);
                if(isMultiTouch){
                    this.lineV1.draw(canvas);
                }
            }
        }
    }



    public void addObserver(IRuleObserver object) {
        this.observers.add(object);
    }

    public void setUnit(RulerUnit unit) {
        this.currentUnit = unit;
        // prepare rebuilds the scales, so any start value set before this call is lost.
        prepare();
        invalidate();
    }

    public void setTypeView(RuleViewType typeView) {
        this.currentTypeView = typeView;
        prepare();
        invalidate();
    }


    public void setNumberNoDrawInterval(int mode) {
        // Recomputes each scale's skip count from currentTypeView.
        scaleH.setNumberNoDrawInterval(currentTypeView);
        scaleV.setNumberNoDrawInterval(currentTypeView);
        invalidate();
    }



    public void setStartValue(float startValueW, float startValueH) {
        if (this.currentTypeView == RuleViewType.HORIZONTAL || this.currentTypeView == RuleViewType.BOTH) {
            // startValueW goes to the y-axis scale scaleV and startValueH to scaleH, each only for
            // an axis the current type shows.
            this.scaleV.setStartValue(startValueW);
        }

        if (this.currentTypeView == RuleViewType.VERTICAL || this.currentTypeView == RuleViewType.BOTH) {
            this.scaleH.setStartValue(startValueH);
        }

        invalidate();
    }


    public void setCurrentLinePosition(RulerView view) {
        // Copies another RulerView's line positions, so two views can show the same reading.
        setCurrentLinePosition(view.lineH.currentPos, view.lineV.currentPos);
    }

    /**
     * Readings are sent to observers without the maxLengthUnit clamp that multiTouchUpdate
     * applies.
     */
    public void setCurrentLinePosition(float lineHPos, float lineVPos) {
        if (this.currentTypeView == RuleViewType.HORIZONTAL || this.currentTypeView == RuleViewType.BOTH) {
            this.lineH.currentPos = lineHPos;
        }

        if (this.currentTypeView == RuleViewType.VERTICAL || this.currentTypeView == RuleViewType.BOTH) {
            this.lineV.currentPos = lineVPos;
        }

        invalidate();
        RuleData data = new RuleData();
        // The X reading comes from lineV on scaleH and the Y reading from lineH on scaleV,
        // whatever the view type.
        data.positionUnitX = this.scaleH.positionInUnit(this.lineV);
        data.positionUnitY = this.scaleV.positionInUnit(this.lineH);
        data.closeFullScreenFlag = false;

        for (IRuleObserver item : this.observers) {
            item.update(data);
        }

    }

    public void refreshPosition(){
        // Sends the current readings to observers again, for example after a start value changes.
        setCurrentLinePosition(this.lineH.currentPos, this.lineV.currentPos);
    }




    public void multiTouchUpdate(MultiTouchDetectorData data) {
        // Any touch gives the second lines position 0 and moves both first lines to the first
        // pointer, on both axes at once.
        if(data.Points.size()>0){
            this.lineH1.updatePosition(0.0F);
            this.lineV1.updatePosition(0.0F);
            this.lineH.updatePosition(data.Points.valueAt(0).y);
            this.lineV.updatePosition(data.Points.valueAt(0).x);
        }

        // With two pointers, the second pointer drives the second line of the shown axis. BOTH
        // never enters multi-touch mode.
        if(data.Points.size()==2){
            if(currentTypeView!=RuleViewType.BOTH){
                isMultiTouch = true;
            }
            if(this.currentTypeView == RuleViewType.HORIZONTAL){
                this.lineH.updatePosition(data.Points.valueAt(0).y);
                this.lineH1.updatePosition(data.Points.valueAt(1).y);
            }
            if(this.currentTypeView == RuleViewType.VERTICAL){
                this.lineV.updatePosition(data.Points.valueAt(0).x);
                this.lineV1.updatePosition(data.Points.valueAt(1).x);
            }
        }



        // When one finger lifts after a two-finger touch, the calling thread waits 100 ms and the
        // mode ends. Observers are not told, so the last distance stays displayed.
        if(data.Points.size()==1 && isMultiTouch){
            try {Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}
            isMultiTouch = false;
            return;
        }

        RuleData ruleData = new RuleData();
        ruleData.positionUnitX = this.scaleH.positionInUnit(this.lineV);
        ruleData.positionUnitY = this.scaleV.positionInUnit(this.lineH);
        ruleData.closeFullScreenFlag = false;

        // A reading past the drawn scale is cut to maxLengthUnit, and its line snaps to
        // maxPosition; both values come from the last draw.
        if(ruleData.positionUnitX > this.scaleH.maxLengthUnit) {
            ruleData.positionUnitX = this.scaleH.maxLengthUnit;
            this.lineV.currentPos = this.scaleH.maxPosition;
        }

        if(ruleData.positionUnitY > this.scaleV.maxLengthUnit) {
            ruleData.positionUnitY = this.scaleV.maxLengthUnit;
            this.lineH.currentPos = this.scaleV.maxPosition;
        }

        // In multi-touch mode the second pair of readings is added and clamped in the same way.
        if(isMultiTouch){
            ruleData.isMultiTouch = true;
            ruleData.positionUnitX1 = this.scaleH.positionInUnit(this.lineV1);
            ruleData.positionUnitY1 = this.scaleV.positionInUnit(this.lineH1);

            if(ruleData.positionUnitX1 > this.scaleH.maxLengthUnit) {
                ruleData.positionUnitX1 = this.scaleH.maxLengthUnit;
                this.lineV1.currentPos = this.scaleH.maxPosition;
            }

            if(ruleData.positionUnitY1 > this.scaleV.maxLengthUnit) {
                ruleData.positionUnitY1 = this.scaleV.maxLengthUnit;
                this.lineH1.currentPos = this.scaleV.maxPosition;
            }
        }

        for (IRuleObserver item : this.observers) {
            item.update(ruleData);
        }

        invalidate();
    }

    public void refreshView(){
        // Redraws without notifying observers.
        invalidate();
    }

}
