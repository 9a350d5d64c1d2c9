/*
 * Turns each row of a paged Contact query into a Contact object. Every column is looked up by
 * name, so a query that lacks a column still maps and that field gets a default. The Room
 * LimitOffsetDataSource base class runs the query one page at a time and passes each page's cursor
 * to convertRows, which builds the list in cursor order. The holder links the rows to the DAO's
 * converters, which are needed only for the customProperties column: it is stored as one string
 * and parsed into a map.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.model.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only the row mapping is overridden here; counting rows and applying page limits and offsets stay
 * with the base class.
 */
public class ContactCursorList extends androidx.room.paging.LimitOffsetDataSource<Contact> {
    /**
     * Gives each row read access to holder.appDatabase, whose converters parse customProperties;
     * it is final, so every page converted by this source uses the same holder.
     */
    public final ContactDaoImpl.ConverterHolder holder;

    /**
     * The database, the query, both flags and the table names go to the base constructor unchanged
     * and in this order; the holder is kept only for converting rows.
     */
    public ContactCursorList(ContactDaoImpl.ConverterHolder holder, androidx.room.RoomDatabase roomDatabase, androidx.sqlite.db.SupportSQLiteQuery query, boolean showAllTeamMembers, boolean populateSearchString, String... strArr) {
        super(roomDatabase, query, showAllTeamMembers, populateSearchString, strArr);
        this.holder = holder;
    }

    /**
     * Reads from the cursor's current position to its end and makes one Contact per row, so an
     * empty cursor gives an empty list. The cursor is neither moved back nor closed here, so the
     * caller owns its position and lifetime.
     */
    @Override
    public List<Contact> convertRows(Cursor cur) {
        // Sized from getCount so the list need not grow while filling; a page of 20 rows allocates
        // room for exactly 20 entries.
        final ArrayList<Contact> _list = new ArrayList<Contact>(cur.getCount());
        // moveToNext starts from wherever the cursor now stands, so a cursor not yet moved yields
        // every row and any row already passed is skipped.
        while (cur.moveToNext()) {
            final Contact _item;
            // Fetched on every row but used only for customProperties further down.
            ContactDaoImpl appDatabase = holder.appDatabase;
            // getColumnIndex returns -1 for a column the query did not select, and each field
            // below tests for -1 before reading. The indices depend only on the cursor, so they
            // come out the same on every pass of the loop.
            final int _cursorIndexOfId = cur.getColumnIndex("id");
            final int _cursorIndexOfUpdatedId = cur.getColumnIndex("updatedId");
            final int _cursorIndexOfFirstName = cur.getColumnIndex("firstName");
            final int _cursorIndexOfLastName = cur.getColumnIndex("lastName");
            final int _cursorIndexOfDisplayName = cur.getColumnIndex("displayName");
            final int _cursorIndexOfActive = cur.getColumnIndex("active");
            final int _cursorIndexOfFollow = cur.getColumnIndex("follow");
            final int _cursorIndexOfEmail = cur.getColumnIndex("email");
            final int _cursorIndexOfStatus = cur.getColumnIndex("status");
            final int _cursorIndexOfCompany = cur.getColumnIndex("company");
            final int _cursorIndexOfJobTitle = cur.getColumnIndex("jobTitle");
            final int _cursorIndexOfDepartment = cur.getColumnIndex("department");
            final int _cursorIndexOfMobile = cur.getColumnIndex("mobile");
            final int _cursorIndexOfPhone = cur.getColumnIndex("phone");
            final int _cursorIndexOfLocation = cur.getColumnIndex("location");
            final int _cursorIndexOfWebsite = cur.getColumnIndex("website");
            final int _cursorIndexOfLanguages = cur.getColumnIndex("languages");
            final int _cursorIndexOfHomeTown = cur.getColumnIndex("homeTown");
            final int _cursorIndexOfSkype = cur.getColumnIndex("skype");
            final int _cursorIndexOfXing = cur.getColumnIndex("xing");
            final int _cursorIndexOfLinkedin = cur.getColumnIndex("linkedin");
            final int _cursorIndexOfTwitter = cur.getColumnIndex("twitter");
            final int _cursorIndexOfFacebook = cur.getColumnIndex("facebook");
            final int _cursorIndexOfOffice = cur.getColumnIndex("office");
            final int _cursorIndexOfEducation = cur.getColumnIndex("education");
            final int _cursorIndexOfInterests = cur.getColumnIndex("interests");
            final int _cursorIndexOfProjects = cur.getColumnIndex("projects");
            final int _cursorIndexOfExpertise = cur.getColumnIndex("expertise");
            final int _cursorIndexOfAbout = cur.getColumnIndex("about");
            final int _cursorIndexOfDisplayNameInitials = cur.getColumnIndex("displayNameInitials");
            final int _cursorIndexOfColor = cur.getColumnIndex("color");
            final int _cursorIndexOfAvatar = cur.getColumnIndex("avatar");
            final int _cursorIndexOfBirthday = cur.getColumnIndex("birthday");
            final int _cursorIndexOfExternalWorkspaceMember = cur.getColumnIndex("externalWorkspaceMember");
            final int _cursorIndexOfSlug = cur.getColumnIndex("slug");
            final int _cursorIndexOfInteractions = cur.getColumnIndex("interactions");
            final int _cursorIndexOfCustomProperties = cur.getColumnIndex("customProperties");
            final int _cursorIndexOfCover = cur.getColumnIndex("cover");
            final String _tmpId;
            // Text columns all follow one rule: an absent column or an SQL NULL gives null,
            // otherwise the stored string. The same check repeats for each String field below.
            if (_cursorIndexOfId == -1 || cur.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cur.getString(_cursorIndexOfId);
            }
            final long _tmpUpdatedId;
            // Numeric fields have no isNull check: an absent column gives 0, and a present one is
            // read with getLong whatever it holds.
            _tmpUpdatedId = _cursorIndexOfUpdatedId == -1 ? 0 : cur.getLong(_cursorIndexOfUpdatedId);
            final String _tmpFirstName;
            if (_cursorIndexOfFirstName == -1 || cur.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
            } else {
                _tmpFirstName = cur.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (_cursorIndexOfLastName == -1 || cur.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
            } else {
                _tmpLastName = cur.getString(_cursorIndexOfLastName);
            }
            final String _tmpDisplayName;
            if (_cursorIndexOfDisplayName == -1 || cur.isNull(_cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
            } else {
                _tmpDisplayName = cur.getString(_cursorIndexOfDisplayName);
            }
            final boolean _tmpActive;
            // Booleans are stored as integers: an absent column gives false, otherwise any nonzero
            // value is true, so 1 and 2 both map to true and 0 maps to false.
            _tmpActive = _cursorIndexOfActive == -1 ? false : cur.getInt(_cursorIndexOfActive) != 0;
            final boolean _tmpFollow;
            // Same rule as active: an absent column or a stored 0 gives false, and any other
            // stored value gives true.
            _tmpFollow = _cursorIndexOfFollow == -1 ? false : cur.getInt(_cursorIndexOfFollow) != 0;
            final String _tmpEmail;
            if (_cursorIndexOfEmail == -1 || cur.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
            } else {
                _tmpEmail = cur.getString(_cursorIndexOfEmail);
            }
            final String _tmpStatus;
            if (_cursorIndexOfStatus == -1 || cur.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
            } else {
                _tmpStatus = cur.getString(_cursorIndexOfStatus);
            }
            final String _tmpCompany;
            if (_cursorIndexOfCompany == -1 || cur.isNull(_cursorIndexOfCompany)) {
                _tmpCompany = null;
            } else {
                _tmpCompany = cur.getString(_cursorIndexOfCompany);
            }
            final String _tmpJobTitle;
            if (_cursorIndexOfJobTitle == -1 || cur.isNull(_cursorIndexOfJobTitle)) {
                _tmpJobTitle = null;
            } else {
                _tmpJobTitle = cur.getString(_cursorIndexOfJobTitle);
            }
            final String _tmpDepartment;
            if (_cursorIndexOfDepartment == -1 || cur.isNull(_cursorIndexOfDepartment)) {
                _tmpDepartment = null;
            } else {
                _tmpDepartment = cur.getString(_cursorIndexOfDepartment);
            }
            final String _tmpMobile;
            if (_cursorIndexOfMobile == -1 || cur.isNull(_cursorIndexOfMobile)) {
                _tmpMobile = null;
            } else {
                _tmpMobile = cur.getString(_cursorIndexOfMobile);
            }
            final String _tmpPhone;
            if (_cursorIndexOfPhone == -1 || cur.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
            } else {
                _tmpPhone = cur.getString(_cursorIndexOfPhone);
            }
            final String _tmpLocation;
            if (_cursorIndexOfLocation == -1 || cur.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
            } else {
                _tmpLocation = cur.getString(_cursorIndexOfLocation);
            }
            final String _tmpWebsite;
            if (_cursorIndexOfWebsite == -1 || cur.isNull(_cursorIndexOfWebsite)) {
                _tmpWebsite = null;
            } else {
                _tmpWebsite = cur.getString(_cursorIndexOfWebsite);
            }
            final String _tmpLanguages;
            if (_cursorIndexOfLanguages == -1 || cur.isNull(_cursorIndexOfLanguages)) {
                _tmpLanguages = null;
            } else {
                _tmpLanguages = cur.getString(_cursorIndexOfLanguages);
            }
            final String _tmpHomeTown;
            if (_cursorIndexOfHomeTown == -1 || cur.isNull(_cursorIndexOfHomeTown)) {
                _tmpHomeTown = null;
            } else {
                _tmpHomeTown = cur.getString(_cursorIndexOfHomeTown);
            }
            final String _tmpSkype;
            if (_cursorIndexOfSkype == -1 || cur.isNull(_cursorIndexOfSkype)) {
                _tmpSkype = null;
            } else {
                _tmpSkype = cur.getString(_cursorIndexOfSkype);
            }
            final String _tmpXing;
            if (_cursorIndexOfXing == -1 || cur.isNull(_cursorIndexOfXing)) {
                _tmpXing = null;
            } else {
                _tmpXing = cur.getString(_cursorIndexOfXing);
            }
            final String _tmpLinkedin;
            if (_cursorIndexOfLinkedin == -1 || cur.isNull(_cursorIndexOfLinkedin)) {
                _tmpLinkedin = null;
            } else {
                _tmpLinkedin = cur.getString(_cursorIndexOfLinkedin);
            }
            final String _tmpTwitter;
            if (_cursorIndexOfTwitter == -1 || cur.isNull(_cursorIndexOfTwitter)) {
                _tmpTwitter = null;
            } else {
                _tmpTwitter = cur.getString(_cursorIndexOfTwitter);
            }
            final String _tmpFacebook;
            if (_cursorIndexOfFacebook == -1 || cur.isNull(_cursorIndexOfFacebook)) {
                _tmpFacebook = null;
            } else {
                _tmpFacebook = cur.getString(_cursorIndexOfFacebook);
            }
            final String _tmpOffice;
            if (_cursorIndexOfOffice == -1 || cur.isNull(_cursorIndexOfOffice)) {
                _tmpOffice = null;
            } else {
                _tmpOffice = cur.getString(_cursorIndexOfOffice);
            }
            final String _tmpEducation;
            if (_cursorIndexOfEducation == -1 || cur.isNull(_cursorIndexOfEducation)) {
                _tmpEducation = null;
            } else {
                _tmpEducation = cur.getString(_cursorIndexOfEducation);
            }
            final String _tmpInterests;
            if (_cursorIndexOfInterests == -1 || cur.isNull(_cursorIndexOfInterests)) {
                _tmpInterests = null;
            } else {
                _tmpInterests = cur.getString(_cursorIndexOfInterests);
            }
            final String _tmpProjects;
            if (_cursorIndexOfProjects == -1 || cur.isNull(_cursorIndexOfProjects)) {
                _tmpProjects = null;
            } else {
                _tmpProjects = cur.getString(_cursorIndexOfProjects);
            }
            final String _tmpExpertise;
            if (_cursorIndexOfExpertise == -1 || cur.isNull(_cursorIndexOfExpertise)) {
                _tmpExpertise = null;
            } else {
                _tmpExpertise = cur.getString(_cursorIndexOfExpertise);
            }
            final String _tmpAbout;
            if (_cursorIndexOfAbout == -1 || cur.isNull(_cursorIndexOfAbout)) {
                _tmpAbout = null;
            } else {
                _tmpAbout = cur.getString(_cursorIndexOfAbout);
            }
            final String _tmpDisplayNameInitials;
            if (_cursorIndexOfDisplayNameInitials == -1 || cur.isNull(_cursorIndexOfDisplayNameInitials)) {
                _tmpDisplayNameInitials = null;
            } else {
                _tmpDisplayNameInitials = cur.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpColor;
            if (_cursorIndexOfColor == -1 || cur.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
            } else {
                _tmpColor = cur.getString(_cursorIndexOfColor);
            }
            final String _tmpAvatar;
            if (_cursorIndexOfAvatar == -1 || cur.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
            } else {
                _tmpAvatar = cur.getString(_cursorIndexOfAvatar);
            }
            final String _tmpBirthday;
            if (_cursorIndexOfBirthday == -1 || cur.isNull(_cursorIndexOfBirthday)) {
                _tmpBirthday = null;
            } else {
                _tmpBirthday = cur.getString(_cursorIndexOfBirthday);
            }
            final boolean _tmpExternalWorkspaceMember;
            // The same integer-to-boolean rule as active and follow, written out in two steps: an
            // absent column gives false and a nonzero value gives true.
            if (_cursorIndexOfExternalWorkspaceMember == -1) {
                _tmpExternalWorkspaceMember = false;
            } else {
                final int _tmp;
                // getInt is called with no isNull check, so a present column's value goes straight
                // to the nonzero test.
                _tmp = cur.getInt(_cursorIndexOfExternalWorkspaceMember);
                _tmpExternalWorkspaceMember = _tmp != 0;
            }
            final String _tmpSlug;
            if (_cursorIndexOfSlug == -1 || cur.isNull(_cursorIndexOfSlug)) {
                _tmpSlug = null;
            } else {
                _tmpSlug = cur.getString(_cursorIndexOfSlug);
            }
            final long _tmpInteractions;
            // Like updatedId, an absent column gives 0 rather than failing the row.
            _tmpInteractions = _cursorIndexOfInteractions == -1 ? 0 : cur.getLong(_cursorIndexOfInteractions);
            final Map<String, String> _tmpCustomProperties;
            // An absent column gives a null map and skips the converter entirely. A present
            // column, even one holding SQL NULL, is passed to parseStringMap, so the converter
            // decides what a NULL becomes.
            if (_cursorIndexOfCustomProperties == -1) {
                _tmpCustomProperties = null;
            } else {
                final String _tmp_2;
                if (cur.isNull(_cursorIndexOfCustomProperties)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cur.getString(_cursorIndexOfCustomProperties);
                }
                // This is the only use of the holder; the string arrives exactly as stored, with
                // no trimming or checks done here.
                _tmpCustomProperties = appDatabase.converters.parseStringMap(_tmp_2);
            }
            final String _tmpCover;
            if (_cursorIndexOfCover == -1 || cur.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
            } else {
                _tmpCover = cur.getString(_cursorIndexOfCover);
            }
            // The arguments are positional and must follow the Contact constructor's parameter
            // order. Most of them are Strings, so swapping two would still compile while filling
            // the wrong fields.
            _item = new Contact(
                    _tmpId,
                    _tmpUpdatedId,
                    _tmpFirstName,
                    _tmpLastName,
                    _tmpDisplayName,
                    _tmpActive,
                    _tmpFollow,
                    _tmpEmail,
                    _tmpStatus,
                    _tmpCompany,
                    _tmpJobTitle,
                    _tmpDepartment,
                    _tmpMobile,
                    _tmpPhone,
                    _tmpLocation,
                    _tmpWebsite,
                    _tmpLanguages,
                    _tmpHomeTown,
                    _tmpSkype,
                    _tmpXing,
                    _tmpLinkedin,
                    _tmpTwitter,
                    _tmpFacebook,
                    _tmpOffice,
                    _tmpEducation,
                    _tmpInterests,
                    _tmpProjects,
                    _tmpExpertise,
                    _tmpAbout,
                    _tmpDisplayNameInitials,
                    _tmpColor,
                    _tmpAvatar,
                    _tmpBirthday,
                    _tmpExternalWorkspaceMember,
                    _tmpSlug,
                    _tmpInteractions,
                    _tmpCustomProperties,
                    _tmpCover);
            // Rows are appended in cursor order, so the page keeps the order that the query's
            // ORDER BY produced.
            _list.add(_item);
        }
        // A new list is built on each call and handed to the caller; nothing here keeps a
        // reference to it.
        return _list;
    }
}
