package pl.weldevo.bestruler;

/**
 * Holds the C2D_MESSAGE permission name, prefixed with this package.
 */
public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "pl.weldevo.bestruler.permission.C2D_MESSAGE";
	}
}
