/*
 * Maps one input to one output through a kind-switched Function. Kind 0 reads a single long from a
 * statement, kind 1 takes a wiki article's comment count, and kind 2 wraps a Community. Kind 3
 * assembles a timeline item with its attachments and permissions, and CONTACT (kind 4) and any
 * other kind wrap a Contact.
 */
package app.livedata;

import app.channel.store.TimelineUIListItem;
import app.communities.CommunityItem;
import app.model.Contact;
import app.model.ContactItem;
import app.model.Permissions;
import app.model.TimelineItem;
import app.repository2.Resource;

import kotlin.collections.CollectionsKt;

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;

import androidx.arch.core.util.Function;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;
public final class WikiMapper implements Function {
	public static final WikiMapper STATEMENT = new WikiMapper( 0 );
	public static final WikiMapper COMMENT_COUNT = new WikiMapper( 1 );
	public static final WikiMapper COMMUNITY_ITEM = new WikiMapper( 2 );
	public static final WikiMapper TIMELINE_ITEM = new WikiMapper( 3 );
	public static final WikiMapper CONTACT = new WikiMapper( 4 );
	public final int kind;

	public WikiMapper( int kind ) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object raw ) {
		switch( kind ) {
			case 0:
				// simpleQueryForLong runs the statement and returns the first column of the first
				// row as a long.
				return ((SupportSQLiteStatement) raw).simpleQueryForLong();
			case 1: {
				WikiArticle wikiArticle;
				Resource<WikiArticle> it = (Resource<WikiArticle>) raw;
				// Null resource or null data give 0; otherwise the article's commentCount is
				// returned, for example 5 for an article with five comments.
				return (it == null || (wikiArticle = it.getData()) == null) ? 0 : wikiArticle.commentCount;
			}
			case 2: {
				Community it = (Community) raw;
				return new CommunityItem( it );
			}
			case 3: {
				TimelineItem.TimelineItemWithAttachment timelineItemWithAttachment = (TimelineItem.TimelineItemWithAttachment) raw;
				TimelineItem timelineItem = timelineItemWithAttachment.timelineItem;
				// Mutates the wrapped TimelineItem in place, so any other holder of the same
				// object sees the copied attachments and permissions.
				timelineItem.attachments = timelineItemWithAttachment.attachments;
				// The wrapper, its timelineItem and its permissions must all be non-null; this
				// branch has no null checks.
				Permissions p = timelineItemWithAttachment.permissions;
				// Seven permission flags are copied in order, and the last three constructor
				// arguments are always false.
				timelineItem.setPermissions(new PermissionsResponse( p.edit, p.like, p.share, p.comment, p.delete, p.actAsSender, p.accessOriginalAuthor, false, false, false ));
				// The UI item starts with an empty contact list rather than null.
				List<Contact> emptyList = CollectionsKt.emptyList();
				return new TimelineUIListItem( timelineItem, emptyList );
			}
			default:
				// Serves CONTACT (kind 4) and every other kind without a case of its own.
				Contact it = (Contact) raw;
				return new ContactItem( it );
		}
	}
}
