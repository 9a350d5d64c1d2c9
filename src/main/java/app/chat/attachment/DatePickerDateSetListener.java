/*
 * Writes the date picked in a date picker dialog into a shared Calendar and then into a text
 * field, leaving the year out when the date falls in the placeholder year.
 */
package app.chat.attachment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
	public final Calendar calendar;
	public final boolean shortFormat;
	public final int year;
	public final EditText dateField;

	public DatePickerDateSetListener(Calendar calendar, boolean shortFormat, int year, EditText dateField) {
		this.calendar = calendar;
		this.shortFormat = shortFormat;
		this.year = year;
		this.dateField = dateField;
	}

	@Override
	public final void onDateSet(DatePicker datePicker, int selectedYear, int month, int dayOfMonth) {
		Calendar calendar = this.calendar;
		boolean shortFormat = this.shortFormat;
		int year = this.year;
		EditText editText = this.dateField;
		Intrinsics.checkNotNullParameter(editText, "$this_asDatePicker");
		// Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH; the picker's month is
		// 0-based like Calendar's, so it is stored unchanged.
		calendar.set(1, selectedYear);
		calendar.set(2, month);
		calendar.set(5, dayOfMonth);
		// the placeholder year is shown without a year
		if (shortFormat && selectedYear == year) {
			// Only shortFormat set together with a picked year equal to year, e.g. year Y+1 and
			// Y+1 picked, uses the short formatter; every other case gets the long format.
			editText.setText((CharSequence)UiExtensionsKt.getLocalShortDateFormatter().print(calendar.getTime().getTime()));
		} else {
			editText.setText((CharSequence)UiExtensionsKt.getLocalLongDateFormatter().print(calendar.getTime().getTime()));
		}
	}
}
