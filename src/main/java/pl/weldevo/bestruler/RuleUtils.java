package pl.weldevo.bestruler;

import android.util.Log;

public class RuleUtils {
	/**
	 * Empty or unknown strings give CENTIMETERS; a null string throws.
	 */
	public static RulerUnit unitInString(String str) {
		RulerUnit unit;
		if (str.equals("cm"))
			unit = RulerUnit.CENTIMETERS;
		else if (str.equals("inch"))
			unit = RulerUnit.INCH;
		else
			unit = RulerUnit.CENTIMETERS;
		return unit;
	}

	/**
	 * Anything but horizontal or vertical, including empty, gives BOTH.
	 */
	public static RuleViewType modeInString(String str) {
		RuleViewType type;
		Log.d("test", "str=" + str);
		if (str.equals("horizontal")) {
			type = RuleViewType.HORIZONTAL;
		} else if (str.equals("vertical")) {
			type = RuleViewType.VERTICAL;
			Log.d("test", "RuleViewType=" + type);
		} else {
			type = RuleViewType.BOTH;
			Log.d("test", "RuleViewType=" + type);
		}
		return type;
	}
}
