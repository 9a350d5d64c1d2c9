/*
 * Opens a date picker for a text field, seeded from the field's text and capped at the last day of
 * the latest allowed year, with DatePickerDateSetListener writing the choice back. When
 * futureYears is set, next year acts as a placeholder year: dates in it are shown without a year,
 * and HiddenYearFormatter shows it as dashes.
 */
package app.chat.attachment;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

public final class DatePickerOnClickListener implements View.OnClickListener {
	public final boolean futureYears;
	public final EditText dateField;

	public DatePickerOnClickListener(boolean futureYears, EditText dateField) {
		this.futureYears = futureYears;
		this.dateField = dateField;
	}

	@Override
	public final void onClick(View view) {
		int yearOffset = this.futureYears ? 1 : 0;
		EditText editText = this.dateField;
		Intrinsics.checkNotNullParameter(editText, "$this_asDatePicker");
		Calendar instance = Calendar.getInstance();
		// With futureYears, a current year of Y gives maxYear Y+1; otherwise maxYear is Y.
		int maxYear = instance.get(1) + yearOffset;
		CharSequence text = editText.getText();
		Intrinsics.checkNotNullExpressionValue(text, "this.text");
		if (text.length() > 0) {
			try {
				instance.setTime(UiExtensionsKt.getLocalLongDateFormatter().parseDateTime(editText.getText().toString()).toDate());
			}
			catch (Exception exception) {
				// Text the long format cannot parse is read with the short format, which has no
				// year, so the year becomes maxYear, the placeholder year.
				instance.setTime(UiExtensionsKt.getLocalShortDateFormatter().parseDateTime(editText.getText().toString()).toDate());
				instance.set(1, maxYear);
			}
		}
		// shortFormat is yearOffset != 0, so the short format is written back only when
		// futureYears is set.
		DatePickerDialog dialog = new DatePickerDialog(editText.getContext(), (DatePickerDialog.OnDateSetListener)new DatePickerDateSetListener(instance, yearOffset != 0, maxYear, editText), instance.get(1), instance.get(2), instance.get(5));
		DatePicker datePicker = dialog.getDatePicker();
		Calendar calendar = Calendar.getInstance();
		calendar.set(1, maxYear);
		// Month 11 is December in Calendar's 0-based months, so the latest pickable date is 31
		// December of maxYear.
		calendar.set(2, 11);
		calendar.set(5, 31);
		datePicker.setMaxDate(calendar.getTime().getTime());
		dialog.show();
		// The year spinner is found through the platform id name; if it is not found, the spinner
		// tweaks are skipped.
		NumberPicker picker = (NumberPicker)dialog.findViewById(Resources.getSystem().getIdentifier("android:id/year", null, null));
		if (picker != null) {
			picker.setWrapSelectorWheel(false);
			if (yearOffset != 0) {
				picker.setFormatter((NumberPicker.Formatter)new HiddenYearFormatter(maxYear));
			}
		}
	}
}
