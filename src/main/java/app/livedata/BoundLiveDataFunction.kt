/*
 * Adapts several unrelated mappings to the Function interface that LiveData transformations take,
 * choosing one by a numeric case value that each constructor fixes. Each constructor stores its
 * two arguments in a set order, and apply() casts them back to the types that case expects, so the
 * constructor and its branch must agree. The branches run SQL with bound arguments, turn an
 * attachment download state into a status, load community members into a fresh LiveData, and copy
 * a contact with new custom properties.
 */
package app.livedata

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.communities.CommunityDetailsViewModel
import app.contactdetails.ContactDetailsViewModel
import app.model.Contact
import app.sync.AttachmentDownloader
import com.quaranix.messenger.android.feature.channel.details.DownloadStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityMember
import kotlinx.coroutines.launch

/**
 * Mapping function that carries two bound values; [id] selects which mapping is applied to the input.
 */
class BoundLiveDataFunction : Function<Any?, Any?> {
  /**
   * Selects the branch of apply(); the constructors set it to 4, 3 or 2, and it is read on every
   * apply call.
   */
  val id: Int
  val f1: Any?
  val f2: Any?

  constructor(contact: Contact, contactDetailsViewModel: ContactDetailsViewModel) {
    // The view model is stored first and the contact second, and the else branch of apply() casts
    // them back in that order.
    f1 = contactDetailsViewModel
    f2 = contact
    this.id = 4
  }

  constructor(communityDetailsViewModel: CommunityDetailsViewModel, communityIdOrSlug: String) {
    f1 = communityDetailsViewModel
    f2 = communityIdOrSlug
    this.id = 3
  }

  /**
   * The attachment is stored first and the action second, the reverse of the parameter order,
   * which matches the casts in case 2.
   */
  constructor(action: (Attachment) -> Unit, attachment: Attachment) {
    f1 = attachment
    f2 = action
    this.id = 2
  }

  override fun apply(input: Any?): Any? {
    return when (this.id) {
      0 -> {
        val sql = this.f2 as String
        @Suppress("UNCHECKED_CAST")
        val bindArgs = this.f1 as Array<Any?>
        (input as SupportSQLiteDatabase).execSQL(sql, bindArgs)
        null
      }
      1 -> {
        val statement = this.f2 as BoundStatement
        @Suppress("UNCHECKED_CAST")
        val statementFunction = this.f1 as Function<SupportSQLiteStatement, Any?>
        // The SQL is compiled, each argument is bound by its type, and then the compiled statement
        // is passed to statementFunction, whose result becomes the result of apply().
        val compiledStatement = (input as SupportSQLiteDatabase).compileStatement(statement.sql)
        var index = 0
        // Bind indices are 1-based.
        while (index < statement.bindArgs.size) {
          val bindIndex = index + 1
          // Only null, Long, Double, String and ByteArray are bound, and a value of any other type
          // binds nothing at its index; for example, bindArgs [5L, null] binds index 1 to 5 and
          // index 2 to NULL.
          when (val arg = statement.bindArgs[index]) {
            null -> compiledStatement.bindNull(bindIndex)
            is Long -> compiledStatement.bindLong(bindIndex, arg)
            is Double -> compiledStatement.bindDouble(bindIndex, arg)
            is String -> compiledStatement.bindString(bindIndex, arg)
            is ByteArray -> compiledStatement.bindBlob(bindIndex, arg)
          }
          index = bindIndex
        }
        statementFunction.apply(compiledStatement)
      }
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val action = this.f2 as (Attachment) -> Unit
        val attachment = this.f1 as Attachment
        // Succeeded and Idle both run the action on the attachment and report SUCCESS, while any
        // other state, null included, reports NOT_DOWNLOADED without running it.
        when (input as AttachmentDownloader.State?) {
          AttachmentDownloader.State.Succeeded,
          AttachmentDownloader.State.Idle -> {
            action.invoke(attachment)
            DownloadStatus.SUCCESS
          }
          else -> DownloadStatus.NOT_DOWNLOADED
        }
      }
      3 -> {
        val communityDetailsViewModel = this.f1 as CommunityDetailsViewModel
        val communityIdOrSlug = this.f2 as String
        val community = input as Community?
        val members = MutableLiveData<List<CommunityMember>>()
        if (community != null && !community.isRestricted()) {
          communityDetailsViewModel.launch {
            communityDetailsViewModel.loadCommunityMembers(members, communityIdOrSlug)
          }
        }
        members
      }
      else -> {
        val contact = this.f2 as Contact
        val contactDetailsViewModel = this.f1 as ContactDetailsViewModel
        @Suppress("UNCHECKED_CAST")
        val map = input as Map<String, String>?
        val updatedContact = contact.copy(customProperties = map)
        // The editing state is read, but its result is not used.
        contactDetailsViewModel.isEditing.value == true
        // The result is a copy carrying the incoming map, so a null map gives a copy with null
        // custom properties and the stored contact is not changed.
        updatedContact
      }
    }
  }
}
