/*
 * Routes a click on the group details screen to one of three actions, chosen by the kind code
 * fixed at construction. Kind 0 finishes the activity and kind 1 saves the edited group name. Any
 * other kind hides the soft keyboard and then opens the leave-or-archive dialog with true.
 */
package app.channel.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import base.BaseActivity;

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity;

public final class ChannelActivityClickListener implements View.OnClickListener
{
	public final int kind;
	public final ChannelGroupDetailsActivity activity;

	@Override
	public final void onClick(final View view) {
		switch (this.kind) {
			case 0: {
				final BaseActivity baseActivity = this.activity;
				baseActivity.finish();
				break;
			}
			case 1: {
				final ChannelGroupDetailsActivity activity = this.activity;
				activity.saveGroupName();
				break;
			}
			default: {
				final ChannelGroupDetailsActivity channelGroupDetailsActivity = this.activity;
				final View decorView = channelGroupDetailsActivity.getWindow().getDecorView();
				// The keyboard is hidden only when a decor view exists, because its window token
				// is needed. The dialog still opens when there is no decor view.
				if (decorView != null) {
					((InputMethodManager) channelGroupDetailsActivity.getSystemService("input_method")).hideSoftInputFromWindow(decorView.getWindowToken(), 0);
				}
				channelGroupDetailsActivity.showLeaveOrArchiveDialog(true);
				break;
			}
		}
	}

	public ChannelActivityClickListener(final ChannelGroupDetailsActivity activity, final int kind) {
		this.kind = kind;
		this.activity = activity;
	}
}
