package pl.weldevo.bestruler;

/**
 * VERTICAL lines move along x, HORIZONTAL lines along y.
 */
public enum RulerMode {
	VERTICAL, HORIZONTAL
}
