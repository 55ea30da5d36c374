package common;

/**
 * Counts the SMS parts a text needs: GSM 7-bit text (charset 0) takes 160 characters in one part
 * and 153 per part when split; any other character makes it Unicode (charset 2): 70, then 67.
 */
public class SmsLengthCalculator {
	private static final String GSM = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
			+ "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
	private static final String GSM_EXTENDED = "^{}\\[~]|€\f";

	public int getCharset(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (GSM.indexOf(c) < 0 && GSM_EXTENDED.indexOf(c) < 0) {
				return 2;
			}
		}
		return 0;
	}

	public int getPartCount(String text) {
		int length = text.length();
		boolean unicode = getCharset(text) == 2;
		if (!unicode) {
			for (int i = 0; i < text.length(); i++) {
				if (GSM_EXTENDED.indexOf(text.charAt(i)) >= 0) {
					length++;
				}
			}
		}
		int single = unicode ? 70 : 160, part = unicode ? 67 : 153;
		if (length == 0) {
			return 0;
		}
		return length <= single ? 1 : (length + part - 1) / part;
	}
}
