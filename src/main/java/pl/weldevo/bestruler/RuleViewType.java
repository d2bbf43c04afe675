package pl.weldevo.bestruler;

/**
 * Settings select these through RuleUtils.modeInString.
 */
public enum RuleViewType {
    BOTH, HORIZONTAL, NONE, VERTICAL
}
