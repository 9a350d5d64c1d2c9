/*
 * Maps one input to one output through a kind-switched Function. Kind 0 checks database integrity,
 * kind 1 wraps a Community in a CommunityItem, kind 2 reads a News subscription flag, kind 3 reads
 * a timeline comment count, and BOOLEAN (kind 4) and any other kind pass the input through as
 * Boolean.
 */
package app.livedata;

import app.communities.CommunityItem;
import app.model.News;
import app.model.TimelineItem;
import app.repository2.Resource;

import com.quaranix.messenger.android.io.persistence.data.Community;

import androidx.arch.core.util.Function;

import androidx.sqlite.db.SupportSQLiteDatabase;
public final class CommunityMapper implements Function {
	public static final CommunityMapper STATEMENT = new CommunityMapper( 0 );
	public static final CommunityMapper COMMUNITY_ITEM = new CommunityMapper( 1 );
	public static final CommunityMapper SUBSCRIBED = new CommunityMapper( 2 );
	public static final CommunityMapper COMMENT_COUNT = new CommunityMapper( 3 );
	public static final CommunityMapper BOOLEAN = new CommunityMapper( 4 );
	public final int kind;

	public CommunityMapper( int kind ) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object raw ) {
		switch( kind ) {
			case 0:
				// isDatabaseIntegrityOk runs an integrity check on the database, so this branch
				// does real work and is not just a field read.
				return ((SupportSQLiteDatabase) raw).isDatabaseIntegrityOk();
			case 1: {
				Community it = (Community) raw;
				return new CommunityItem( it );
			}
			case 2: {
				News news;
				boolean hasData;
				Resource<News> it = (Resource<News>) raw;
				// A null resource, null data or an unsubscribed item each give false; only
				// subscribed data gives true.
				if( it == null || (news = it.getData()) == null || !news.getSubscribedForNotifications() ) {
					hasData = false;
				} else {
					hasData = true;
				}
				return hasData;
			}
			case 3: {
				Integer num;
				TimelineItem it;
				TimelineItem.TimelineItemWithAttachment timelineItemWithAttachment = (TimelineItem.TimelineItemWithAttachment) raw;
				// A null comment count is treated like a missing item: for example, a TimelineItem
				// whose commentCount is null yields 0, while one holding 4 yields 4.
				return (timelineItemWithAttachment == null || (it = timelineItemWithAttachment.timelineItem) == null || (num = it.commentCount) == null) ? 0 : num.intValue();
			}
			default:
				return (Boolean) raw;
		}
	}
}
