/*
 * Maps one input to one output through a kind-switched Function. Kind 0 reports whether
 * write-ahead logging is on, kind 1 wraps FileDetails in a FileUIListItem, kind 2 wraps a Contact
 * in a ContactItem, and BOOLEAN (kind 3) and any other kind cast the input to Boolean.
 */
package app.livedata;

import app.documents.FileUIListItem;
import app.model.Contact;
import app.model.ContactItem;

import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import androidx.arch.core.util.Function;

import androidx.sqlite.db.SupportSQLiteDatabase;
public final class FileDetailsMapper implements Function {
	public static final FileDetailsMapper STATEMENT = new FileDetailsMapper( 0 );
	public static final FileDetailsMapper FILE_DETAILS = new FileDetailsMapper( 1 );
	public static final FileDetailsMapper CONTACT = new FileDetailsMapper( 2 );
	public static final FileDetailsMapper BOOLEAN = new FileDetailsMapper( 3 );
	public final int kind;

	public FileDetailsMapper( int kind ) {
		this.kind = kind;
	}

	@Override
	public final Object apply( Object raw ) {
		switch( kind ) {
			case 0:
				// The boolean result is boxed because apply returns Object.
				return ((SupportSQLiteDatabase) raw).isWriteAheadLoggingEnabled();
			case 1: {
				FileDetails it = (FileDetails) raw;
				// A new wrapper is built for every call, so repeated mapping of the same
				// FileDetails gives distinct objects.
				return new FileUIListItem( it );
			}
			case 2: {
				Contact it = (Contact) raw;
				return new ContactItem( it );
			}
			default:
				return (Boolean) raw;
		}
	}
}
