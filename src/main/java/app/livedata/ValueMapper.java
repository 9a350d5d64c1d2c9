/*
 * Maps one input to one output through a kind-switched Function. The constants use kinds 1 to 7:
 * an update statement's row count, a CommunityItem, a file comment count, a comment target id, a
 * list pass-through, a null-safe Contact, and a LikeUiItem for the remaining kind.
 */
package app.livedata;

import app.communities.CommunityItem;
import app.likes.LikeUiItem;
import app.model.Contact;
import app.model.Like;
import app.news.CommentTarget;
import app.repository2.Resource;

import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import androidx.arch.core.util.Function;

import java.util.List;
import java.util.Objects;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
public final class ValueMapper implements Function {
	public static final ValueMapper STATEMENT = new ValueMapper( 1 );
	public static final ValueMapper COMMUNITY = new ValueMapper( 2 );
	public static final ValueMapper COMMENT_COUNT = new ValueMapper( 3 );
	public static final ValueMapper TARGET_ID = new ValueMapper( 4 );
	public static final ValueMapper LIST = new ValueMapper( 5 );
	public static final ValueMapper CONTACT = new ValueMapper( 6 );
	public static final ValueMapper LIKE = new ValueMapper( 7 );
	/**
	 * The constants start at 1, so STATEMENT runs executeUpdateDelete and LIKE (7) is served by
	 * the default branch.
	 */
	public final int kind;

	public ValueMapper( int kind ) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object raw ) {
		switch( kind ) {
			case 0: {
				SupportSQLiteDatabase it = (SupportSQLiteDatabase) raw;
				return null;
			}
			case 1:
				// executeUpdateDelete runs the statement and returns the number of rows it
				// changed, boxed as an Integer.
				return ((SupportSQLiteStatement) raw).executeUpdateDelete();
			case 2: {
				Community it = (Community) raw;
				return new CommunityItem( it );
			}
			case 3: {
				Integer num;
				Resource<FileDetails> fileDetails = (Resource<FileDetails>) raw;
				FileDetails data = fileDetails == null ? null : fileDetails.getData();
				// A null resource, null data or a null count all give 0; for example, data holding
				// 3 comments gives 3.
				return (data == null || (num = data.getCommentCount()) == null) ? 0 : num.intValue();
			}
			case 4: {
				CommentTarget it = (CommentTarget) raw;
				// The CommentTarget must be non-null, otherwise getRealTargetId throws
				// NullPointerException.
				return it.getRealTargetId();
			}
			case 5:
				// Returns the same list object; nothing is copied or filtered.
				return (List) raw;
			case 6: {
				Contact it = (Contact) raw;
				// A null Contact is replaced by the shared Contact.EMPTY, so downstream code never
				// receives null from this branch.
				if( it == null ) {
					Objects.requireNonNull( Contact.CREATOR );
					return Contact.EMPTY;
				}
				return it;
			}
			default:
				// Handles LIKE (kind 7) and any kind without its own case, so such inputs must be
				// Like objects.
				Like it = (Like) raw;
				return new LikeUiItem( it );
		}
	}
}
