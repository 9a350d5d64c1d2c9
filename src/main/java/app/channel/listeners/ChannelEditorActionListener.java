/*
 * Handles the keyboard action key for five screens, with behavior selected by a kind code that
 * each constructor sets from its argument type. Kind 0 is group details, 1 is group name creation,
 * 2 is domain entry, 3 is onboarding login, and 4 is the password fragment, which falls to the
 * default branch. The action codes compared are Android's IME_ACTION_NEXT (5) and IME_ACTION_DONE
 * (6). The boolean returned tells the text view whether the action was consumed.
 */
package app.channel.listeners;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

import app.feedback.MessageNotifier;
import app.ui.binding.DomainBaseBinding;
import app.ui.binding.OnBoardingLoginBinding;
import app.validation.InputLengthValidator;

import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity;
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity;
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ChannelEditorActionListener implements TextView.OnEditorActionListener
{
	public final int kind;
	public final Object target;

	@Override
	public final boolean onEditorAction(TextView textView, int n, KeyEvent keyEvent) {
		switch (this.kind) {
			default: {
				final PasswordFragment passwordFragment = (PasswordFragment) this.target;
				// The password screen submits on either next or done, and consumes only those two
				// actions.
				if (n == 5 || n == 6) {
					passwordFragment.submit();
					return true;
				}
				return false;
			}
			case 3: {
				final OnBoardingLoginBinding onBoardingLoginBinding = (OnBoardingLoginBinding) this.target;
				// Only the done action triggers the login button. performClick reuses the button's
				// own click handling instead of duplicating it.
				if (n == 6) {
					onBoardingLoginBinding.validateLoginButton.performClick();
					return true;
				}
				return false;
			}
			case 2: {
				final DomainBaseBinding domainBaseBinding = (DomainBaseBinding) this.target;
				if (n == 6) {
					domainBaseBinding.continueButton.performClick();
					return true;
				}
				return false;
			}
			case 1: {
				final GroupNameActivity groupNameActivity = (GroupNameActivity) this.target;
				// On done, the typed group name is length-checked. Null text is treated as an
				// empty string before validation. A failing name shows the max-length error
				// through the notifier, with 0, instead of creating the channel.
				if (n == 6) {
					final InputLengthValidator inputLengthValidator = (InputLengthValidator) groupNameActivity.repository.getValue();
					final Editable text = ((TextInputEditText) groupNameActivity.findViewById(R.id.editTextGroupName)).getText();
					String name;
					if (text == null || (name = text.toString()) == null) {
						name = "";
					}
					if (inputLengthValidator.isValidLength(name)) {
						groupNameActivity.createGroupChannel();
					}
					else {
						final MessageNotifier notifier = (MessageNotifier) groupNameActivity.preferences.getValue();
						final String message = groupNameActivity.getString(R.string.messaging_group_channel_max_length_error);
						notifier.show(message, 0);
					}
				}
				// Returns true for every action, including ones other than done, so this screen
				// consumes all editor actions.
				return true;
			}
			case 0: {
				final ChannelGroupDetailsActivity channelGroupDetailsActivity = (ChannelGroupDetailsActivity) this.target;
				if (n == 6) {
					channelGroupDetailsActivity.saveGroupName();
				}
				// Returns false even after saving, so the text view's own default handling of the
				// action still runs.
				return false;
			}
		}
	}

	public ChannelEditorActionListener(final ChannelGroupDetailsActivity target) {
		kind = 0;
		this.target = target;
	}

	public ChannelEditorActionListener(final DomainBaseBinding target) {
		kind = 2;
		this.target = target;
	}

	public ChannelEditorActionListener(final GroupNameActivity target) {
		kind = 1;
		this.target = target;
	}

	public ChannelEditorActionListener(final OnBoardingLoginBinding target) {
		kind = 3;
		this.target = target;
	}

	public ChannelEditorActionListener(final PasswordFragment target) {
		kind = 4;
		this.target = target;
	}
}
