/*
 * Turns each page of rows from a Room limit/offset paging source into Contact objects, one per
 * row, in cursor order. convertRows resolves every column index once and then walks the cursor a
 * single time. Nullable text columns come out as null when NULL, integer flags become booleans,
 * and the customProperties text becomes a map through owner.dao.converters. All values are then
 * passed positionally to the Contact constructor, and no relation is fetched for these rows.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.model.Contact;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The superclass runs the limit/offset query and passes each page's cursor to convertRows.
 */
public class UserRowMapper extends androidx.room.paging.LimitOffsetDataSource<Contact> {
    /**
     * Only its dao's converters are used, and only for the customProperties column.
     */
    public final UserQueryHost owner;

    /**
     * Everything after owner goes unchanged to the superclass. tableNames lists the tables whose
     * changes make it invalidate pages it has already loaded.
     */
    public UserRowMapper(final UserQueryHost owner, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean computeInTransaction, String... tableNames) {
        super(db, query, inTransaction, computeInTransaction, tableNames);
        this.owner = owner;
    }

    @Override
    public List<Contact> convertRows(Cursor cursor) {
        // Each lookup throws if its column is missing, so the query behind this source must select
        // all 38 names listed here. Because lookups go by name, the order in which the query
        // returns them does not matter.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfUpdatedId = CursorUtil.getColumnIndexOrThrow(cursor, "updatedId");
        final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
        final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(cursor, "active");
        final int _cursorIndexOfFollow = CursorUtil.getColumnIndexOrThrow(cursor, "follow");
        final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
        final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
        final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
        final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(cursor, "mobile");
        final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
        final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
        final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(cursor, "website");
        final int _cursorIndexOfLanguages = CursorUtil.getColumnIndexOrThrow(cursor, "languages");
        final int _cursorIndexOfHomeTown = CursorUtil.getColumnIndexOrThrow(cursor, "homeTown");
        final int _cursorIndexOfSkype = CursorUtil.getColumnIndexOrThrow(cursor, "skype");
        final int _cursorIndexOfXing = CursorUtil.getColumnIndexOrThrow(cursor, "xing");
        final int _cursorIndexOfLinkedin = CursorUtil.getColumnIndexOrThrow(cursor, "linkedin");
        final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(cursor, "twitter");
        final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(cursor, "facebook");
        final int _cursorIndexOfOffice = CursorUtil.getColumnIndexOrThrow(cursor, "office");
        final int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(cursor, "education");
        final int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(cursor, "interests");
        final int _cursorIndexOfProjects = CursorUtil.getColumnIndexOrThrow(cursor, "projects");
        final int _cursorIndexOfExpertise = CursorUtil.getColumnIndexOrThrow(cursor, "expertise");
        final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(cursor, "about");
        final int _cursorIndexOfDisplayNameInitials = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
        final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
        final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(cursor, "birthday");
        final int _cursorIndexOfExternalWorkspaceMember = CursorUtil.getColumnIndexOrThrow(cursor, "externalWorkspaceMember");
        final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
        final int _cursorIndexOfInteractions = CursorUtil.getColumnIndexOrThrow(cursor, "interactions");
        final int _cursorIndexOfCustomProperties = CursorUtil.getColumnIndexOrThrow(cursor, "customProperties");
        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(cursor, "cover");
        // Pre-sized to the number of rows in this page.
        final List<Contact> _result = new ArrayList<Contact>(cursor.getCount());
        // The loop does not rewind, so it relies on the cursor starting before the first row and
        // reads each row exactly once.
        while (cursor.moveToNext()) {
            // Assigned once per row, after every column of that row has been read into a local.
            final Contact _item;
            final String _tmpId;
            // A NULL id becomes null rather than an empty string; the same isNull test guards
            // every text column read below.
            if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
            } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
            }
            final long _tmpUpdatedId;
            // updatedId is read as a primitive with no NULL check, as is interactions further
            // down, so neither can come out null.
            _tmpUpdatedId = cursor.getLong(_cursorIndexOfUpdatedId);
            final String _tmpFirstName;
            if (cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
            } else {
                _tmpFirstName = cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLastName;
            if (cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
            } else {
                _tmpLastName = cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpDisplayName;
            if (cursor.isNull(_cursorIndexOfDisplayName)) {
                _tmpDisplayName = null;
            } else {
                _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
            }
            final boolean _tmpActive;
            final int _tmp;
            // Flags are stored as integers: 0 becomes false and any other value becomes true, so 1
            // and 5 both give true. active, follow and externalWorkspaceMember are all read this
            // way, and with no NULL check none of them can be null.
            _tmp = cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp != 0;
            final boolean _tmpFollow;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfFollow);
            _tmpFollow = _tmp_1 != 0;
            final String _tmpEmail;
            if (cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
            } else {
                _tmpEmail = cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpStatus;
            if (cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
            } else {
                _tmpStatus = cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpCompany;
            if (cursor.isNull(_cursorIndexOfCompany)) {
                _tmpCompany = null;
            } else {
                _tmpCompany = cursor.getString(_cursorIndexOfCompany);
            }
            final String _tmpJobTitle;
            if (cursor.isNull(_cursorIndexOfJobTitle)) {
                _tmpJobTitle = null;
            } else {
                _tmpJobTitle = cursor.getString(_cursorIndexOfJobTitle);
            }
            final String _tmpDepartment;
            if (cursor.isNull(_cursorIndexOfDepartment)) {
                _tmpDepartment = null;
            } else {
                _tmpDepartment = cursor.getString(_cursorIndexOfDepartment);
            }
            final String _tmpMobile;
            if (cursor.isNull(_cursorIndexOfMobile)) {
                _tmpMobile = null;
            } else {
                _tmpMobile = cursor.getString(_cursorIndexOfMobile);
            }
            final String _tmpPhone;
            if (cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
            } else {
                _tmpPhone = cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpLocation;
            if (cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
            } else {
                _tmpLocation = cursor.getString(_cursorIndexOfLocation);
            }
            final String _tmpWebsite;
            if (cursor.isNull(_cursorIndexOfWebsite)) {
                _tmpWebsite = null;
            } else {
                _tmpWebsite = cursor.getString(_cursorIndexOfWebsite);
            }
            final String _tmpLanguages;
            if (cursor.isNull(_cursorIndexOfLanguages)) {
                _tmpLanguages = null;
            } else {
                _tmpLanguages = cursor.getString(_cursorIndexOfLanguages);
            }
            final String _tmpHomeTown;
            if (cursor.isNull(_cursorIndexOfHomeTown)) {
                _tmpHomeTown = null;
            } else {
                _tmpHomeTown = cursor.getString(_cursorIndexOfHomeTown);
            }
            final String _tmpSkype;
            if (cursor.isNull(_cursorIndexOfSkype)) {
                _tmpSkype = null;
            } else {
                _tmpSkype = cursor.getString(_cursorIndexOfSkype);
            }
            final String _tmpXing;
            if (cursor.isNull(_cursorIndexOfXing)) {
                _tmpXing = null;
            } else {
                _tmpXing = cursor.getString(_cursorIndexOfXing);
            }
            final String _tmpLinkedin;
            if (cursor.isNull(_cursorIndexOfLinkedin)) {
                _tmpLinkedin = null;
            } else {
                _tmpLinkedin = cursor.getString(_cursorIndexOfLinkedin);
            }
            final String _tmpTwitter;
            if (cursor.isNull(_cursorIndexOfTwitter)) {
                _tmpTwitter = null;
            } else {
                _tmpTwitter = cursor.getString(_cursorIndexOfTwitter);
            }
            final String _tmpFacebook;
            if (cursor.isNull(_cursorIndexOfFacebook)) {
                _tmpFacebook = null;
            } else {
                _tmpFacebook = cursor.getString(_cursorIndexOfFacebook);
            }
            final String _tmpOffice;
            if (cursor.isNull(_cursorIndexOfOffice)) {
                _tmpOffice = null;
            } else {
                _tmpOffice = cursor.getString(_cursorIndexOfOffice);
            }
            final String _tmpEducation;
            if (cursor.isNull(_cursorIndexOfEducation)) {
                _tmpEducation = null;
            } else {
                _tmpEducation = cursor.getString(_cursorIndexOfEducation);
            }
            final String _tmpInterests;
            if (cursor.isNull(_cursorIndexOfInterests)) {
                _tmpInterests = null;
            } else {
                _tmpInterests = cursor.getString(_cursorIndexOfInterests);
            }
            final String _tmpProjects;
            if (cursor.isNull(_cursorIndexOfProjects)) {
                _tmpProjects = null;
            } else {
                _tmpProjects = cursor.getString(_cursorIndexOfProjects);
            }
            final String _tmpExpertise;
            if (cursor.isNull(_cursorIndexOfExpertise)) {
                _tmpExpertise = null;
            } else {
                _tmpExpertise = cursor.getString(_cursorIndexOfExpertise);
            }
            final String _tmpAbout;
            if (cursor.isNull(_cursorIndexOfAbout)) {
                _tmpAbout = null;
            } else {
                _tmpAbout = cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpDisplayNameInitials;
            if (cursor.isNull(_cursorIndexOfDisplayNameInitials)) {
                _tmpDisplayNameInitials = null;
            } else {
                _tmpDisplayNameInitials = cursor.getString(_cursorIndexOfDisplayNameInitials);
            }
            final String _tmpColor;
            if (cursor.isNull(_cursorIndexOfColor)) {
                _tmpColor = null;
            } else {
                _tmpColor = cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpAvatar;
            if (cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
            } else {
                _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpBirthday;
            if (cursor.isNull(_cursorIndexOfBirthday)) {
                _tmpBirthday = null;
            } else {
                _tmpBirthday = cursor.getString(_cursorIndexOfBirthday);
            }
            final boolean _tmpExternalWorkspaceMember;
            final int _tmp_2;
            // Same integer-to-boolean rule as active and follow, applied to the
            // externalWorkspaceMember column.
            _tmp_2 = cursor.getInt(_cursorIndexOfExternalWorkspaceMember);
            _tmpExternalWorkspaceMember = _tmp_2 != 0;
            final String _tmpSlug;
            if (cursor.isNull(_cursorIndexOfSlug)) {
                _tmpSlug = null;
            } else {
                _tmpSlug = cursor.getString(_cursorIndexOfSlug);
            }
            final long _tmpInteractions;
            // interactions is a primitive long; the query must supply it for every row, since no
            // NULL branch exists here.
            _tmpInteractions = cursor.getLong(_cursorIndexOfInteractions);
            final Map<String, String> _tmpCustomProperties;
            final String _tmp_3;
            if (cursor.isNull(_cursorIndexOfCustomProperties)) {
                _tmp_3 = null;
            } else {
                _tmp_3 = cursor.getString(_cursorIndexOfCustomProperties);
            }
            // The converter receives null when the column is NULL, so the resulting map for such a
            // row is whatever the converter returns for null.
            _tmpCustomProperties = owner.dao.converters.toCustomProperties(_tmp_3);
            final String _tmpCover;
            if (cursor.isNull(_cursorIndexOfCover)) {
                _tmpCover = null;
            } else {
                _tmpCover = cursor.getString(_cursorIndexOfCover);
            }
            // Arguments are positional and must follow the constructor's parameter order exactly.
            // Two adjacent String columns swapped here would still compile, and lastName would
            // then be stored as firstName without any error.
            _item = new Contact(_tmpId, _tmpUpdatedId, _tmpFirstName, _tmpLastName, _tmpDisplayName, _tmpActive, _tmpFollow, _tmpEmail, _tmpStatus, _tmpCompany, _tmpJobTitle, _tmpDepartment, _tmpMobile, _tmpPhone, _tmpLocation, _tmpWebsite, _tmpLanguages, _tmpHomeTown, _tmpSkype, _tmpXing, _tmpLinkedin, _tmpTwitter, _tmpFacebook, _tmpOffice, _tmpEducation, _tmpInterests, _tmpProjects, _tmpExpertise, _tmpAbout, _tmpDisplayNameInitials, _tmpColor, _tmpAvatar, _tmpBirthday, _tmpExternalWorkspaceMember, _tmpSlug, _tmpInteractions, _tmpCustomProperties, _tmpCover);
            _result.add(_item);
        }
        // Holds one Contact per cursor row in cursor order; an empty page yields an empty list.
        return _result;
    }
}
