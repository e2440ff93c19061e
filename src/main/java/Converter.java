// Liest Werte aus einer Zeile der Form "... key = wert ...":
// fehlt der Schlüssel oder ist der Wert nicht lesbar, gilt der Standardwert.
public class Converter {
	// Text hinter dem Schlüssel bis zum nächsten Ende, null wenn er fehlt
	private static String getValue(String text, int from, String key, String end) {
		int index = text.indexOf(key, from);
		// nur ganze Schlüssel: "x = " nicht in "fx = " finden
		while (index > 0 && text.charAt(index - 1) != ' ') {
			index = text.indexOf(key, index + 1);
		}
		if (index < 0) {
			return null;
		}
		index += key.length();
		int stop = text.indexOf(end, index);
		if (stop < 0) {
			stop = text.length();
		}
		return text.substring(index, stop).trim();
	}

	public static double parseDouble(String text, int from, String key, String end, double standard) {
		try {
			return Double.parseDouble(getValue(text, from, key, end));
		} catch (Exception exc) {
			return standard;
		}
	}

	public static float parseFloat(String text, int from, String key, String end, float standard) {
		try {
			return Float.parseFloat(getValue(text, from, key, end));
		} catch (Exception exc) {
			return standard;
		}
	}

	public static int parseInt(String text, int from, String key, String end, int standard) {
		try {
			return Integer.parseInt(getValue(text, from, key, end));
		} catch (Exception exc) {
			return standard;
		}
	}

	public static boolean parseBoolean(String text, int from, String key, String end, boolean standard) {
		String value = getValue(text, from, key, end);
		if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
			return Boolean.parseBoolean(value);
		}
		return standard;
	}
}
