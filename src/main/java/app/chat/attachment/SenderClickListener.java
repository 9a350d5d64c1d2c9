/*
 * Passes a click on a sender element to a timeline selection listener, converting the sender
 * response with toSender first.
 */
package app.chat.attachment;

import android.view.View;

import com.quaranix.messenger.android.io.model.receive.SenderItemResponse;
import kotlin.jvm.internal.Intrinsics;
import app.timeline.TimelineItemSelectListener;

public final class SenderClickListener implements View.OnClickListener {

	public final int mode;

	public final SenderItemResponse sender;

	public final TimelineItemSelectListener onClickSender;

	public SenderClickListener(SenderItemResponse sender, TimelineItemSelectListener onClickSender, int mode) {
		this.mode = mode;
		this.sender = sender;
		this.onClickSender = onClickSender;
	}

	@Override
	public final void onClick(View view) {
		// Both mode values run the same steps.
		switch (this.mode) {
			default: {
				SenderItemResponse sender = this.sender;
				TimelineItemSelectListener onClickSender = this.onClickSender;
				Intrinsics.checkNotNullParameter(onClickSender, "$onClickSender");
				// A null sender makes the click do nothing; a null listener fails the check above
				// instead.
				if (sender != null) {
					onClickSender.onItemSelected(sender.toSender());
				}
				break;
			}
			case 0: {
				SenderItemResponse sender = this.sender;
				TimelineItemSelectListener onClickSender = this.onClickSender;
				Intrinsics.checkNotNullParameter(onClickSender, "$onClickSender");
				if (sender != null) {
					onClickSender.onItemSelected(sender.toSender());
				}
			}
		}
	}
}
