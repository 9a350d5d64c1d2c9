/*
 * Wraps contact writes in Room transactions on the given database. Each call asserts it is off the
 * main thread and commits only when its body returns without throwing.
 */
package app.repository;

import com.quaranix.messenger.android.io.model.receive.ContactResponse;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;

import app.model.Contact;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.RoomDatabase;
public final class TransactionalContactDao extends ContactRepository {
    public final RoomDatabase $database;

    public TransactionalContactDao(CoyoDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public ContactsWithSyncMarker syncContacts(List<ContactResponse> contacts, boolean updateSyncMarker, boolean appendMatches) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            // Everything super.syncContacts writes commits or rolls back as one unit, and its
            // result is returned only after the transaction ends.
            ContactsWithSyncMarker syncContacts = super.syncContacts(contacts, updateSyncMarker, appendMatches);
            this.$database.setTransactionSuccessful();
            return syncContacts;
        } finally {
            this.$database.endTransaction();
        }
    }

    @Override
    public List<Contact> queryContacts(List<Contact> contacts) {
        this.$database.assertNotMainThread();
        this.$database.beginTransaction();
        try {
            Intrinsics.checkNotNullParameter(contacts, "contacts");
            // Skips the superclass method and calls the contact DAO's insertAllIfAbsent directly,
            // returning its list; only the transaction wrapper is added. A null argument fails the
            // check inside the try and leaves the transaction unmarked.
            List<Contact> result = getContactDao().insertAllIfAbsent(contacts);
            this.$database.setTransactionSuccessful();
            return result;
        } finally {
            this.$database.endTransaction();
        }
    }
}
