/*
 * On click, calls a stop-recording handler with a flag chosen by mode: TRUE for mode 0, FALSE for
 * any other mode.
 */
package app.chat.attachment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StopRecordingClickListener implements View.OnClickListener {

	public final int mode;

	/**
	 * Takes one Boolean argument; its return value is ignored.
	 */
	public final Function1 clickHandler;

	public StopRecordingClickListener(Function1 clickHandler, int mode) {
		this.mode = mode;
		this.clickHandler = clickHandler;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			default: {
				Function1 clickHandler = this.clickHandler;
				Intrinsics.checkNotNullParameter(clickHandler, "$stopRecordingClickHandler");
				clickHandler.invoke(Boolean.FALSE);
				break;
			}
			case 0: {
				Function1 clickHandler = this.clickHandler;
				Intrinsics.checkNotNullParameter(clickHandler, "$stopRecordingClickHandler");
				clickHandler.invoke(Boolean.TRUE);
			}
		}
	}
}
