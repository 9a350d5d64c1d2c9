package app.repository;

import com.quaranix.messenger.android.io.model.receive.ContactResponse;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;

import app.model.Contact;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.livedata.w_2;

/**
 * Same wrapper pattern over ContactRepository. n() runs only on a normal return, and j() always
 * runs.
 */
public final class TransactionalContactDao extends ContactRepository {
    public final w_2 $database;

    public TransactionalContactDao(CoyoDatabase $database) {
        super($database);
        this.$database = $database;
    }

    @Override
    public ContactsWithSyncMarker syncContacts(List<ContactResponse> contacts, boolean updateSyncMarker, boolean appendMatches) {
        this.$database.a();
        this.$database.i();
        try {
            ContactsWithSyncMarker syncContacts = super.syncContacts(contacts, updateSyncMarker, appendMatches);
            this.$database.n();
            return syncContacts;
        } finally {
            this.$database.j();
        }
    }

    @Override
    public List<Contact> queryContacts(List<Contact> contacts) {
        this.$database.a();
        this.$database.i();
        try {
            Intrinsics.checkNotNullParameter(contacts, "contacts");
            // This writes through contactDao.saveContacts directly rather than a super method, and
            // returns that save's result.
            List<Contact> result = contactDao.saveContacts(contacts);
            this.$database.n();
            return result;
        } finally {
            this.$database.j();
        }
    }
}
