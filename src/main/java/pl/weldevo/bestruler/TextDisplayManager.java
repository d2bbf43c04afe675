/*
 * Shows ruler readings as two-decimal text in x and y fields on both the main and the full-screen
 * layout. Readings arrive as RuleData and are raised to at least the main view's start values. In
 * multi-touch mode they become the gap between the two lines of the shown axis. display shrinks
 * the font as the numbers grow and writes only the fields the current type view uses. setTypeView
 * should be called first, since the type decides which fields are visible and which reading each
 * field gets.
 */
package pl.weldevo.bestruler;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextDisplayManager {
    Activity activity;
    RulerView main_screen_view, full_screen_view;
    private TextView xTextView, yTextView, xTextView_fullScreen, yTextView_fullScreen;
    private RuleViewType typeView;


    public TextDisplayManager(Activity activity, RulerView main_screen_view, RulerView full_screen_view) {
        this.activity = activity;
        this.main_screen_view = main_screen_view;
        this.full_screen_view = full_screen_view;


        Typeface font = Typeface.createFromAsset(this.activity.getAssets(),"font.ttf");

        this.xTextView = this.activity.findViewById(R.id.x_textView);
        this.yTextView = this.activity.findViewById(R.id.y_textView);
        this.xTextView_fullScreen = this.activity.findViewById(R.id.full_screen_text_x);
        this.yTextView_fullScreen = this.activity.findViewById(R.id.full_screen_text_y);

        this.xTextView.setTypeface(font);
        this.yTextView.setTypeface(font);
        this.xTextView_fullScreen.setTypeface(font);
        this.yTextView_fullScreen.setTypeface(font);

        this.xTextView.setText("0.00");
        this.yTextView.setText("0.00");
        this.xTextView_fullScreen.setText("0.00");
        this.yTextView_fullScreen.setText("0.00");

        // Every field starts at 6% of the screen width, e.g. 64.8 px on a 1080 px wide screen.
        textSize(0.060f, true, true);
    }

    public void textSize(float proc, boolean sizeX, boolean sizeY){
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The size is set in raw pixels, so it follows the screen width and not the user's font
        // scale.
        float fontSizePx = metrics.widthPixels*proc;
        if(sizeX){
            xTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
            xTextView_fullScreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
        }
        if(sizeY){
            yTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
            yTextView_fullScreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
        }
    }

    public void displayMainScreen(RuleData data) {

        // validate changes the passed RuleData in place and returns the same object.
        RuleData validData = validate(data);

        if(validData.isMultiTouch){
            // Both arguments get the same distance, and only the field the type view shows is
            // written.
            float dist = distance(validData);
            display(dist, dist);
        }
        else{
            display(validData.positionUnitX, validData.positionUnitY);
        }
    }

    private float distance(RuleData data){
        if(typeView==RuleViewType.HORIZONTAL){
            // Distance between the two lines of the shown axis, always positive. BOTH and an unset
            // type give 0.
            return Math.abs(data.positionUnitY1-data.positionUnitY);
        }else if(typeView == RuleViewType.VERTICAL){
            return Math.abs(data.positionUnitX1-data.positionUnitX);
        }else{
            return 0f;}
    }

    public void displayFullScreen(RuleData data) {
        RuleData validData = validate(data);
        if(validData.isMultiTouch){
            float dist = distance(validData);
            display(dist, dist);
        }else{
            display(validData.positionUnitX, validData.positionUnitY);
        }
    }


    private void display(float x, float y) {
        // A HORIZONTAL view shows y in the x fields, so they are sized by it.
        float shownX = typeView == RuleViewType.HORIZONTAL ? y : x;
        // Sizes are reset before shrinking, so a value that falls back below 10 gets the large
        // font again. On a 1080 px screen, 12.3 gives 48.6 px and 150 gives 40.5 px.
        textSize(0.060f, true, true);
        if(shownX>10f){
            textSize(0.045f, true, false);
        }
        if(y>10f){
            textSize(0.045f, false, true);
        }
        if(shownX>100f){
            textSize(0.0375f, true, false);
        }
        if(y>100f){
            textSize(0.0375f, false, true);
        }

        if (typeView == RuleViewType.BOTH) {
            // String.format without a locale follows the device default, so the decimal separator
            // may be a comma.
            this.xTextView.setText(String.format("%.2f", x));
            this.yTextView.setText(String.format("%.2f", y));
            this.xTextView_fullScreen.setText(String.format("%.2f", x));
            this.yTextView_fullScreen.setText(String.format("%.2f", y));
        }
        else if (typeView == RuleViewType.HORIZONTAL){
            // The single field shows the vertical reading in the x slot.
            this.xTextView.setText(String.format("%.2f", y));
            this.xTextView_fullScreen.setText(String.format("%.2f", y));
        }
        else{
            // VERTICAL and an unset type show the x reading.
            this.xTextView.setText(String.format("%.2f", x));
            this.xTextView_fullScreen.setText(String.format("%.2f", x));
        }
    }

    public void setZeroValue() {
        // Writes 0.00 into each field the type view shows.
        display(0f, 0f);
    }

    private RuleData validate(RuleData data) {
        // Only the first pair of readings is clamped, and always against the main view's scales,
        // even for displayFullScreen.
        if (data.positionUnitX < main_screen_view.scaleH.getStartValue()) {
            data.positionUnitX = main_screen_view.scaleH.getStartValue();
        }

        if (data.positionUnitY < main_screen_view.scaleV.getStartValue()) {
            data.positionUnitY = main_screen_view.scaleV.getStartValue();
        }

        return data;
    }

    public void setTypeView(RuleViewType typeView){
        this.typeView = typeView;
        this.xTextView.setVisibility(View.VISIBLE);
        this.xTextView_fullScreen.setVisibility(View.VISIBLE);
        this.yTextView.setVisibility(View.VISIBLE);
        this.yTextView_fullScreen.setVisibility(View.VISIBLE);
        // The y fields are used only when both axes are shown.
        if(typeView!=RuleViewType.BOTH){
            this.yTextView.setVisibility(View.INVISIBLE);
            this.yTextView_fullScreen.setVisibility(View.INVISIBLE);
        }
    }
}
