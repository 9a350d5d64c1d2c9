/*
 * A LiveData observer for the group details activity, with four behaviors chosen by kind. Kind 0
 * puts a group name into the toolbar title, and kind 1 applies a loaded channel to the screen.
 * Kind 2 sets the channel title text, and any other kind copies the emitted string to the
 * clipboard. Each branch casts the emitted value to the type it expects, so the kind must match
 * the LiveData being observed.
 */
package app.channel.listeners;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import activity.HomeActivityView;
import app.callbacks.ExtendedChannelDetailsViewModel;
import app.input.ClipboardHelper;
import app.model.Channel2;
import text.StringChecks;

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public final class ChannelObserver  implements Observer
{
	public final int kind;
	public final ChannelGroupDetailsActivity optlock;

	public ChannelObserver(final ChannelGroupDetailsActivity optlock, final int kind) {
		this.kind = kind;
		this.optlock = optlock;
	}

	@Override
	public final void onChanged(final Object o) {
		switch (this.kind) {
			case 0: {
				HomeActivityView homeActivityView = this.optlock;
				final String groupName = (String) o;
				((TextView) homeActivityView.findViewById(R.id.detail_screen_toolbar_title)).setText((CharSequence) groupName);
				return;
			}
			case 1: {
				ChannelGroupDetailsActivity object = this.optlock;
				Channel2 channel = (Channel2) o;
				// A null channel is ignored, and whatever the screen already shows stays in place.
				if (channel != null) {
					object.channel = channel;
					// The channel is stored first because the lines below read it back through the
					// activity. The options menu is invalidated so it is rebuilt with the new
					// channel.
					object.invalidateOptionsMenu();
					final ExtendedChannelDetailsViewModel groupViewModel = object.getGroupViewModel();
					String name = object.channel.name;
					// The view model gets "" for a missing name, while the edit text is given the
					// raw name.
					if (name == null) {
						name = "";
					}
					groupViewModel.groupName = name;
					object.getBinding3().groupNameEditText.setText(object.channel.name);
					final TextInputLayout groupNameInputLayout = object.getBinding3().groupNameInputLayout;
					final String userId = object.getUserSession().getUserId();
					final boolean blank = StringChecks.isBlank(userId);
					// The name field is enabled only when the current user id is non-blank and
					// listed in the channel's admins. A blank id or a null admin list leaves it
					// disabled.
					boolean enabled = false;
					if (!blank) {
						List<String> admins = channel.admins;
						if (admins != null && admins.contains(userId)) {
							enabled = true;
						}
					}
					groupNameInputLayout.setEnabled(enabled);
				}
				return;
			}
			case 2: {
				ChannelGroupDetailsActivity object2 = this.optlock;
				final String title = (String) o;
				object2.getBinding3().channelTitleText.setText((CharSequence) title);
				return;
			}
			default: {
				ChannelGroupDetailsActivity object2 = this.optlock;
				final String key = (String) o;
				ClipboardHelper.copyText(object2, key);
				return;
			}
		}
	}
}
