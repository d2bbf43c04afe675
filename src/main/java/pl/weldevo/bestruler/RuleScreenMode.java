package pl.weldevo.bestruler;

/**
 * Names are stored in preferences under screen_mode, so renaming breaks saved values.
 */
public enum RuleScreenMode {
    MAIN, FULL
}
