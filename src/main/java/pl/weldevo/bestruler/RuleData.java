package pl.weldevo.bestruler;

/**
 * Each position starts at -1 until set.
 */
public class RuleData {
    public float positionPixelX = -1;
    public float positionPixelY = -1;
    public float positionUnitX = -1;
    public float positionUnitY = -1;
    public float positionUnitX1 = -1;
    public float positionUnitY1 = -1;
    public boolean closeFullScreenFlag = false;
    public boolean isMultiTouch = false;
}
