/*
 * An Rx consumer that reports group details progress back to the view model. Kind 0 posts NONE,
 * kind 1 posts DONE, and both ignore the emitted value. Any other kind treats the value as a
 * Throwable and passes it to the view model's error handler.
 */
package app.channel.listeners;

import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsState;

import io.reactivex.functions.Consumer;

public final class ChannelStateObserver implements Consumer
{
	public final int kind;
	public final GroupDetailsViewModel owner;

	@Override
	public final void accept(final Object o) {
		switch (this.kind) {
			default: {
				final GroupDetailsViewModel groupDetailsViewModel = this.owner;
				// In this branch the emitted value must be a Throwable, or the cast fails.
				final Throwable t = (Throwable) o;
				groupDetailsViewModel.getErrorHandler().handle(t);
				return;
			}
			case 1: {
				final GroupDetailsViewModel groupDetailsViewModel = this.owner;
				groupDetailsViewModel.getState().postValue(GroupDetailsState.DONE);
				return;
			}
			case 0: {
				final GroupDetailsViewModel groupDetailsViewModel2 = this.owner;
				groupDetailsViewModel2.getState().postValue(GroupDetailsState.NONE);
				return;
			}
		}
	}

	public ChannelStateObserver(final GroupDetailsViewModel owner, final int kind) {
		this.kind = kind;
		this.owner = owner;
	}
}
