/*
 * Switches between a main layout and a full-screen layout by making one visible and the other
 * invisible. The chosen mode is kept as a RuleScreenMode that can be set or read back by its name
 * string.
 */
package pl.weldevo.bestruler;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ScreenChooser {

    private final LinearLayout mainScreen;

    private final RelativeLayout fullScreen;

    private boolean mainScreenFlag;
    private RuleScreenMode screenMode;

    public ScreenChooser(LinearLayout main, RelativeLayout full) {
        this.mainScreen = main;
        this.fullScreen = full;
        this.screenMode = RuleScreenMode.MAIN;
    }

    public void showMainScreen() {
        this.mainScreen.setVisibility(View.VISIBLE);
        this.fullScreen.setVisibility(View.INVISIBLE);
        // Only the two show methods change mainScreenFlag, so it is false until one of them runs.
        this.mainScreenFlag = true;
    }

    public void showFullScreen() {
        this.mainScreen.setVisibility(View.INVISIBLE);
        this.fullScreen.setVisibility(View.VISIBLE);
        this.mainScreenFlag = false;
    }

    public boolean isMainScreen() {
        return this.mainScreenFlag;
    }

    public boolean isFullScreen() {
        return !this.mainScreenFlag;
    }



    public void setScreenMode(String name){
        // Any name other than MAIN's, including a misspelt one, selects FULL. A null name throws
        // on equals.
        if(name.equals(RuleScreenMode.MAIN.toString())){
            this.screenMode = RuleScreenMode.MAIN;
            showMainScreen();
        }else{
            this.screenMode = RuleScreenMode.FULL;
            showFullScreen();
        }
    }

    public void setScreenMode(RuleScreenMode screenMode){
        setScreenMode(screenMode.toString());
    }

    public String getScreenMode(){
        return this.screenMode.toString();
    }

}
