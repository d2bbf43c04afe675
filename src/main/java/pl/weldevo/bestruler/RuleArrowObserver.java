package pl.weldevo.bestruler;

public interface RuleArrowObserver {
	/**
	 * counter is 1 on the first repeat and grows by one while the arrow stays pressed.
	 */
	public void update(RulerMode mode, boolean increment, int counter);

}
