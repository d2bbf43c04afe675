package pl.weldevo.bestruler;

/**
 * MainMenu registers itself on both ruler views to receive measurement updates.
 */
public interface IRuleObserver {
	public void update(RuleData rule);

}
