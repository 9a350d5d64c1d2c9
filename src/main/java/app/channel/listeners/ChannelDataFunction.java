/*
 * An RxJava mapping function with two modes, each selected by one of the constructors. Kind 0
 * ignores its input and asks the group details view model's channel repository to update a
 * channel's name and member list. Kind 1 takes a message count as input and either emits an empty
 * string or runs a DAO tag update bounded by that count. The fields source, members and groupName
 * hold different types in the two modes, so each branch casts them back.
 */
package app.channel.listeners;

import java.util.List;

import app.model.UnreadMessageCount;
import app.repository.MessageDaoWrapper;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableJust;

public final class ChannelDataFunction implements Function
{
	public final int kind;
	/**
	 * Holds the view model for kind 0 and the unread count for kind 1.
	 */
	public final Object source;
	/**
	 * Holds the member list for kind 0 and the DAO wrapper for kind 1. The field named groupName
	 * holds a user id in kind 1.
	 */
	public final Object members;
	public final String channelId;
	public final String groupName;

	@Override
	public Object apply(Object input) {
		switch (this.kind) {
			case 0: {
				final GroupDetailsViewModel groupDetailsViewModel = (GroupDetailsViewModel) this.source;
				final String channelId = this.channelId;
				final String groupName = this.groupName;
				final List members = (List) this.members;
				return groupDetailsViewModel.channelsRepository.updateChannel(channelId, groupName, members);
			}
			default: {
				final UnreadMessageCount unreadMessageCount = (UnreadMessageCount) this.source;
				final MessageDaoWrapper messageDaoWrapper = (MessageDaoWrapper) this.members;
				final String channelId = this.channelId;
				final String userId = this.groupName;
				final Long msgCount = (Long) input;
				Observable observableCreate;
				long countToLoad = unreadMessageCount.count;
				// With zero unread messages there is no DAO call; a single empty-string value is
				// emitted instead.
				if (countToLoad == 0L) {
					observableCreate = new ObservableJust<>("");
				}
				else {
					// The unread count is capped at the count received as input, and one is
					// subtracted before it goes to addTag. Example: 12 unread with input 5 gives
					// 4; 3 unread with input 5 gives 2.
					if (countToLoad > msgCount) {
						countToLoad = msgCount;
					}
					observableCreate = messageDaoWrapper.getMessageDao().addTag(channelId, userId, countToLoad - 1).toObservable();
				}
				return (Object) observableCreate;
			}
		}
	}

	public ChannelDataFunction(final UnreadMessageCount unreadMessageCount, final MessageDaoWrapper messageDaoWrapper, final String channelId, final String userId) {
		this.kind = 1;
		this.source = unreadMessageCount;
		this.members = messageDaoWrapper;
		this.channelId = channelId;
		this.groupName = userId;
	}

	public ChannelDataFunction(final GroupDetailsViewModel groupDetailsViewModel, final String channelId, final String groupName, final List members) {
		this.kind = 0;
		this.source = groupDetailsViewModel;
		this.channelId = channelId;
		this.groupName = groupName;
		this.members = members;
	}
}
