package pl.weldevo.bestruler;

/**
 * Ad identifiers returned to the banner base class by MainMenu's getters.
 */
class Const {
    public static final String TAG = "rulerapp";
    public static final String ADMOB_APP_ID= "ADMOB_APP_ID_PLACEHOLDER";
    public static final String BANNER_ID= "BANNER_ID_PLACEHOLDER";
    public static final String FULL_SCREEN_ID= "FULL_SCREEN_ID_PLACEHOLDER";
}
