/*
 * Turns one input object into another, with the branch in apply chosen by the kind fixed at
 * construction. The shared constants cover kinds 0 to 6. Kind 0 reads a database path. Kind 1
 * builds a ChannelItem from a joined channel row. Kinds 2 and 3 pull a comment count or a
 * subscription flag out of possibly null wrappers. Kinds 4 and 5 wrap a Page or News in its list
 * item. Every other kind returns the input cast to Boolean.
 */
package app.livedata;

import app.channel.model.ChannelItemModel;
import app.channel.model.ChannelListItemModelRoom;
import app.channel.model.GroupChannelListItemModel;
import app.channel.model.SingleChannelListItemModel;
import app.channel.store.NewsItem;
import app.model.Channel2;
import app.model.ChannelItem;
import app.model.ChannelPinned;
import app.model.Contact;
import app.model.Message2;
import app.model.News;
import app.model.TimelineItem;
import app.model.UnreadMessageCount;
import app.evtaria.PageItem;
import app.repository2.Resource;

import com.quaranix.messenger.android.io.persistence.data.ChannelType;
import com.quaranix.messenger.android.io.persistence.data.Page;

import androidx.arch.core.util.Function;

import java.util.Objects;

import androidx.sqlite.db.SupportSQLiteDatabase;
public final class ChannelMapper implements Function {
	public static final ChannelMapper STATEMENT = new ChannelMapper( 0 );
	public static final ChannelMapper CHANNEL_ITEM = new ChannelMapper( 1 );
	public static final ChannelMapper COMMENT_COUNT = new ChannelMapper( 2 );
	public static final ChannelMapper SUBSCRIBED = new ChannelMapper( 3 );
	public static final ChannelMapper PAGE = new ChannelMapper( 4 );
	public static final ChannelMapper NEWS = new ChannelMapper( 5 );
	public static final ChannelMapper BOOLEAN = new ChannelMapper( 6 );
	/**
	 * Picks the branch in apply. The constructor is public and accepts any int, so a value outside
	 * 0 to 5 (BOOLEAN uses 6) falls to the default Boolean cast.
	 */
	public final int kind;

	public ChannelMapper( int kind ) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object raw ) {
		switch( kind ) {
			case 0:
				// The input must be a SupportSQLiteDatabase, otherwise the cast throws
				// ClassCastException.
				return ((SupportSQLiteDatabase) raw).getPath();
			case 1: {
				ChannelItemModel channelItemModel;
				ChannelListItemModelRoom channelListItemModelRoom = (ChannelListItemModelRoom) raw;
				Channel2 channel = channelListItemModelRoom.channel;
				// Only ChannelType.SINGLE takes the single-channel branch; every other type,
				// including null, builds a group model.
				if( channel.type != ChannelType.SINGLE ) {
					Message2 lastMessage = channelListItemModelRoom.lastMessage;
					// Each nullable field of the joined row is replaced by a shared empty or
					// default instance, so the model built below never receives null for these
					// parts.
					if( lastMessage == null ) {
						Message2.Companion instance = Message2.Companion;
						lastMessage = Message2.DEFAULT;
					}
					UnreadMessageCount meUnreadMessageCount = channelListItemModelRoom.meUnreadMessageCount;
					if( meUnreadMessageCount == null ) {
						UnreadMessageCount.Companion companion = UnreadMessageCount.Companion;
						meUnreadMessageCount = UnreadMessageCount.EMPTY;
					}
					ChannelPinned channelPinned = channelListItemModelRoom.channelPinned;
					if( channelPinned == null ) {
						ChannelPinned.Companion companion2 = ChannelPinned.Companion;
						channelPinned = ChannelPinned.EMPTY;
					}
					// A group model carries only the contact of the last message, not a separate
					// channel contact.
					Contact contact = channelListItemModelRoom.lastMessageContact;
					if( contact == null ) {
						Objects.requireNonNull( Contact.CREATOR );
						contact = Contact.EMPTY;
					}
					channelItemModel = new GroupChannelListItemModel(
							channel,
							lastMessage,
							meUnreadMessageCount,
							channelPinned,
							contact );
				} else {
					Message2 lastMessage2 = channelListItemModelRoom.lastMessage;
					if( lastMessage2 == null ) {
						Message2.Companion instance2 = Message2.Companion;
						lastMessage2 = Message2.DEFAULT;
					}
					UnreadMessageCount meUnreadMessageCount2 = channelListItemModelRoom.meUnreadMessageCount;
					if( meUnreadMessageCount2 == null ) {
						UnreadMessageCount.Companion companion3 = UnreadMessageCount.Companion;
						meUnreadMessageCount2 = UnreadMessageCount.EMPTY;
					}
					// A single channel needs two contacts: the row's own contact field and the
					// last message's contact, each defaulting to Contact.EMPTY on its own.
					Contact contact2 = channelListItemModelRoom.contact;
					if( contact2 == null ) {
						Objects.requireNonNull( Contact.CREATOR );
						contact2 = Contact.EMPTY;
					}
					Contact contact3 = channelListItemModelRoom.lastMessageContact;
					if( contact3 == null ) {
						Objects.requireNonNull( Contact.CREATOR );
						contact3 = Contact.EMPTY;
					}
					ChannelPinned channelPinned2 = channelListItemModelRoom.channelPinned;
					if( channelPinned2 == null ) {
						ChannelPinned.Companion companion4 = ChannelPinned.Companion;
						channelPinned2 = ChannelPinned.EMPTY;
					}
					// Argument order differs from the group model: contact comes before
					// lastMessageContact here, and the pinned state comes before both.
					channelItemModel = new SingleChannelListItemModel(
							channel,
							lastMessage2, meUnreadMessageCount2,
							channelPinned2,
							contact2,
							contact3 );
				}
				// Both branches end in the same ChannelItem wrapper, so callers see one type
				// whatever the channel kind.
				return new ChannelItem( channelItemModel );
			}
			case 2: {
				Resource<News> it = (Resource<News>) raw;
				News news;
				// A null resource gives 0, a resource whose getData() is null gives 0, and
				// otherwise the boxed commentCount comes back; for example, data with commentCount
				// 7 yields 7.
				return (it == null || (news = it.getData()) == null) ? 0 : news.commentCount;
			}
			case 3: {
				TimelineItem timelineItem;
				TimelineItem.TimelineItemWithAttachment timelineItemWithAttachment = (TimelineItem.TimelineItemWithAttachment) raw;
				// Yields true only when the wrapper and its timelineItem are both non-null and
				// getSubscribedForNotifications() returns true; any missing link gives false
				// rather than throwing.
				return (timelineItemWithAttachment == null || (timelineItem = timelineItemWithAttachment.timelineItem) == null || !timelineItem.getSubscribedForNotifications()) ? false : true;
			}
			case 4: {
				Page it = (Page) raw;
				return new PageItem( it );
			}
			case 5: {
				News it = (News) raw;
				return new NewsItem( it );
			}
			default:
				// Identity pass-through: a null input returns null, and a non-Boolean input throws
				// ClassCastException.
				return (Boolean) raw;
		}
	}
}
