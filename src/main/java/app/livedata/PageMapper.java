/*
 * Maps one input to one output through a kind-switched Function. Kind 0 lists attached databases,
 * kind 1 turns a Community into a LiveData of its enabled flag, kind 2 turns a Contact into a
 * NewColleagueItem, and kind 3 converts a paged resource through ContentMapper. Kind 4 tests a Set
 * for content and kind 5 wraps News. BOOLEAN (kind 6) and any other kind cast the input to
 * Boolean.
 */
package app.livedata;

import androidx.lifecycle.MutableLiveData;

import app.channel.store.NewsItem;
import app.model.Contact;
import app.model.NewColleague;
import app.model.NewColleagueItem;
import app.model.News;
import app.repository2.Resource;

import mapping.ContentMapper;

import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.Page;

import app.model.NewColleagueMappingKt;

import androidx.arch.core.util.Function;

import java.util.Collection;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
public final class PageMapper implements Function {
	public static final PageMapper STATEMENT = new PageMapper( 0 );
	public static final PageMapper COMMUNITY_ENABLED = new PageMapper( 1 );
	public static final PageMapper CONTACT_SYNC = new PageMapper( 2 );
	public static final PageMapper PAGE = new PageMapper( 3 );
	public static final PageMapper NON_EMPTY = new PageMapper( 4 );
	public static final PageMapper NEWS_ITEM = new PageMapper( 5 );
	public static final PageMapper BOOLEAN = new PageMapper( 6 );
	public final int kind;

	public PageMapper( int kind ) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object raw ) {
		switch( kind ) {
			case 0:
				// Returns the attached-database list from SupportSQLiteDatabase unchanged.
				return ((SupportSQLiteDatabase) raw).getAttachedDbs();
			case 1: {
				Community it = (Community) raw;
				MutableLiveData<Boolean> liveData = new MutableLiveData<>();
				// postValue hands the value to the main thread later, so the LiveData returned
				// here holds no value until that post is delivered; a null Community posts false.
				liveData.postValue( it == null ? false : it.isEnabled() );
				return liveData;
			}
			case 2: {
				Contact it = (Contact) raw;
				// The Contact is first converted to a NewColleague, and that result is wrapped, so
				// the item never holds the Contact itself.
				NewColleague newColleague = NewColleagueMappingKt.toNewColleague( it );
				return new NewColleagueItem( newColleague );
			}
			case 3: {
				Resource<Page> it = (Resource<Page>) raw;
				// The resource itself must be non-null or getData() throws; null data inside it is
				// passed on to ContentMapper.fromPage as is.
				return ContentMapper.fromPage( it.getData() );
			}
			case 4:
				// The input must be a Set or the cast throws; an empty set gives false and a set
				// such as {x} gives true.
				Collection collection = (Set) raw;
				return !collection.isEmpty();
			case 5: {
				News it = (News) raw;
				return new NewsItem( it );
			}
			default:
				return (Boolean) raw;
		}
	}
}
