/*
 * Formats year spinner values as plain numbers, except the hidden year, which is shown as dashes.
 */
package app.chat.attachment;

import android.widget.NumberPicker;

public final class HiddenYearFormatter implements NumberPicker.Formatter {
	public final int hiddenYear;

	public HiddenYearFormatter(int hiddenYear) {
		this.hiddenYear = hiddenYear;
	}

	@Override
	public final String format(int value) {
		// the placeholder year is shown as dashes
		String text = value == this.hiddenYear ? "- - -" : String.valueOf(value);
		return text;
	}
}
