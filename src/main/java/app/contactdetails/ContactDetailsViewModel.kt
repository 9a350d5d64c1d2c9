/*
 * Backs the contact details screen. It observes one contact by id or slug from the local store and
 * starts a fetch when none is stored. It also turns the profile field layout kept in session prefs
 * into display sections. Edit state, drafts and button labels live in LiveData fields that the
 * screen observes. fillMissingNames and collectChangedValues reduce the edited values to those
 * that differ from the loaded contact, and onCleared cancels the private job and clears the
 * disposables.
 */
package app.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.channel.store.SessionPrefs
import app.common2.CurrentUserMatcher
import app.common2.TrackedLiveData
import app.livedata.LiveDataFunction
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.model.Channel
import app.model.Contact
import app.repository.ContactRepository
import app.repository2.RefreshController
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import app.repository3.FileUploadRepository
import app.repository3.MyContactSource
import com.quaranix.messenger.android.feature.contactdetails.ContactFieldType
import com.quaranix.messenger.android.feature.contactdetails.ContactType
import com.quaranix.messenger.android.io.model.receive.FieldResponse
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.reisser.engage.android.R
import com.squareup.moshi.JsonAdapter
import i18n.translations.Translations
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class ContactDetailsViewModel(
    val contactIdOrSlug: String,
    val errorHandler: ErrorHandler,
    val channelsRepository: ChannelRepository,
    val mainScheduler: Scheduler,
    @JvmField val apiScheduler: Scheduler,
    val dbDispatcher: CoroutineContext,
    val apiDispatcher: CoroutineContext,
    val contactRepository: ContactRepository,
    val contactUtils: CurrentUserMatcher,
    @JvmField val sharedPrefsStorage: SessionPrefs,
    val translationProvider: Translations,
    val featureManager: FeatureFlags,
    @JvmField val updateUserInteractor: FileUploadRepository,
    private val sectionResponseAdapter: JsonAdapter<List<SectionResponse>>,
    private val contactsInteractor: MyContactSource,
    val invalidationTracker: RefreshController,
    translationsRepository: StringProvider
) :
    TranslationViewModel(translationsRepository), CoroutineScope {

    val disposables = CompositeDisposable()
    /**
     * In the context below this job replaces viewModelScope's own job, so coroutines started
     * through launch here are children of this job only and onCleared's job.cancel() is what stops
     * them; the dispatcher still comes from viewModelScope.
     */
    private var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext + job

    /**
     * Starts as UNKNOWN so observers have a value before any contact loads.
     */
    val contactType = MutableLiveData<ContactType>().apply {
        value = ContactType.UNKNOWN
    }

    /**
     * Both parts must hold: the global permissions contain MANAGE_USER, and the loaded contact's
     * id is the current user's; before the contact loads, the id passed is null.
     */
    fun canManageUser() =
        (
            featureManager.prefs.globalPermissions.contains("MANAGE_USER") &&
                contactUtils.isCurrentUserId(contact.value?.id)
            )

    /**
     * A case-sensitive substring search in the raw stored layout text, not a lookup among parsed
     * field names.
     */
    fun hasSavedKey(key: String) =
        sharedPrefsStorage.profileFields.contains(key, false)

    /**
     * Keeps only digits and '+', so "+49 (30) 123-45" becomes "+493012345"; null gives an empty
     * string.
     */
    fun stripPhoneFormatting(phoneNumber: String?): String =
        phoneNumber?.replace(Regex("[^0-9+]"), "") ?: ""

    // Mirrors the stored contact before dropping repeated values
    val contact: LiveData<Contact> =
        MediatorLiveData<Contact>().apply {
            addSource(contactRepository.contactDao.observeContactLive(contactIdOrSlug)) { value = it }
        }
            .distinctUntilChanged()
            .switchMap { found ->
                if (found == null) {
                    // Because distinctUntilChanged drops repeated nulls, one fetch starts per
                    // stretch of missing contact, and the screen sees a null contact until the
                    // observed store emits something else.
                    loadContact()
                    MutableLiveData<Contact>(found)
                } else {
                    // A stored contact gets its follow state, avatar and cover drafts and its
                    // translated custom properties.
                    @Suppress("UNCHECKED_CAST")
                    LiveDataFunction(this).apply(found) as LiveData<Contact>
                }
            }

    /**
     * The fetch's return value is not read here; contact changes only when the observed store
     * emits.
     */
    fun loadContact() {
        launch {
            contactRepository.fetchBySlugOrId(contactIdOrSlug)
        }
    }

    /**
     * Null means no cover draft; it is exposed as coverLiveData.
     */
    val draftLabel = MutableLiveData<String?>().apply {
        value = null
    }
    /**
     * Null means no avatar picked; avatarUrl, imageUri and avatarLiveData all return this same
     * LiveData, so a write through any of them is seen through all.
     */
    val avatarDraft = MutableLiveData<String?>().apply {
        value = null
    }
    @JvmField
    val isLoading = MutableLiveData<Boolean>().apply {
        value = false
    }
    val isEditing = MutableLiveData<Boolean>().apply {
        value = false
    }
    val isSaving = MutableLiveData<Boolean>().apply {
        value = false
    }
    val dismissEvent = TrackedLiveData<Boolean>()
    /** Whether the field tap overlay shows and takes taps; the fragment's dialog clears both. */
    @JvmField val tapOverlayVisible = MutableLiveData<Boolean>()
    @JvmField val tapOverlayEnabled = MutableLiveData<Boolean>()

    val saveResult = MutableLiveData<Channel>()

    val scrollPosition = MutableLiveData<Int>()

    /**
     * True when the id or slug equals the session's user id or user name and canManageUser also
     * holds.
     */
    val isOwnContact: Boolean
        get() = (contactIdOrSlug == contactUtils.session.currentUserId || contactIdOrSlug == contactUtils.session.currentUserName) && canManageUser()

    /**
     * Only the avatar is compared with its draft, so edited text fields never make this true;
     * isImageChanged is the same comparison.
     */
    val hasUnsavedChanges: Boolean
        get() = contact.value?.avatar != avatarDraft.value

    /** The avatar shown: the contact's own, or a picked one that the save uploads. */
    val avatarUrl get() = avatarDraft

    /** The picked avatar that the save uploads, under the name the save reads. */
    val imageUri get() = avatarDraft

    /** The avatar and cover drafts, under the names the avatar and cover sheets use. */
    val avatarLiveData get() = avatarDraft
    val coverLiveData get() = draftLabel

    /** The session whose user the save updates. */
    val userSession get() = sharedPrefsStorage

    fun isImageChanged() = avatarDraft.value != contact.value?.avatar

    /** The dispatcher that loads run on. */
    val dispatcher: CoroutineContext get() = apiDispatcher

    /** Reads whether the user follows [contact] into contactType. */
    suspend fun updateFollowState(contact: Contact) = app.contactdetails.updateFollowState(this, contact)

    /** The user API behind following and profile updates. */
    val userRepository get() = contactsInteractor

    val errorMessage = MutableLiveData<Int>()

    /**
     * The change-permission link shows only for an indirect contact, a type that no response
     * sets here, so the link never shows and its tap has nothing to do.
     */
    fun onChangePermissionClicked() = Unit

    /** The changed name and email fields, as the save sends them. */
    fun changedUserFields(changes: Map<String, String>) = fillMissingNames(changes)

    /** The changed profile properties, as the save sends them. */
    fun changedProperties(newValues: Map<String, String>) = collectChangedValues(newValues)


    // Keeps entries whose value differs from the loaded contact
    private val changedFilter: (Map.Entry<String, String>) -> Boolean = { entry ->
        val contactValue = contact.value?.getFieldValue(entry.key) ?: ""
        contactValue != entry.value
    }

    /**
     * Keeps only firstName, lastName and email entries that differ from the loaded contact, where
     * a field the contact lacks counts as empty, then sends the names as a pair. For a loaded Ann
     * Lee with input firstName Anna, lastName Lee and an unchanged email, the filter leaves only
     * firstName Anna, and the current last name Lee is added back. An email change alone adds no
     * names.
     */
    fun fillMissingNames(changes: Map<String, String>): Map<String, String> {
        val mutableChanges = changes.filterKeys { it in listOf("firstName", "lastName", "email") }
            .filter(changedFilter)
            .toMutableMap()

        // If firstName is present but lastName isn't, fill with current lastName
        if (mutableChanges.containsKey("firstName") && !mutableChanges.containsKey("lastName")) {
            val currentLastName = contact.value?.lastName ?: ""
            mutableChanges["lastName"] = currentLastName
        }

        // If lastName is present but firstName isn't, fill with current firstName
        if (mutableChanges.containsKey("lastName") && !mutableChanges.containsKey("firstName")) {
            val currentFirstName = contact.value?.firstName ?: ""
            mutableChanges["firstName"] = currentFirstName
        }

        return mutableChanges
    }

    /**
     * Looks up each field named in the stored layout in newValues, keeps those present and applies
     * the same changed-from-contact filter, so keys the layout doesn't name are ignored. Blank
     * storage or a null parse gives an empty map, and with no try here a parse exception reaches
     * the caller.
     */
    fun collectChangedValues(newValues: Map<String, String>): Map<String, String> {
        val stored = sharedPrefsStorage.profileFields
        if (stored.isBlank()) return emptyMap()
        return sectionResponseAdapter.fromJson(stored)
            ?.map { section -> section.fields.map { it.name to newValues[it.name] } }
            ?.flatten()
            ?.filter { (_, value) -> value != null }
            ?.toMap()
            ?.toMutableMap()
            // Null values were filtered out above
            ?.let {
                @Suppress("UNCHECKED_CAST")
                it as MutableMap<String, String>
            }
            ?.filter(changedFilter)
            ?.toMutableMap()
            ?.toMap()
            ?: emptyMap()
    }

    /**
     * Reads contact and isEditing at call time, so the sections must be rebuilt after either
     * changes. Blank storage or any exception gives an empty list (the exception is logged), while
     * a null parse result gives null. Sections with no fields are dropped; sections sort by
     * sortOrder and their fields by order.
     */
    fun buildSections(): List<ContactSection>? {
        val stored = sharedPrefsStorage.profileFields
        return if (stored.isNotBlank()) {
            try {
                val fieldsFromPrefs = sectionResponseAdapter.fromJson(stored)
                fieldsFromPrefs
                    ?.filter { it.fields.isNotEmpty() }
                    ?.sortedWith(SectionSortComparator())
                    ?.map { section ->
                        val details = mutableListOf<DetailsInfo>()
                        // The contact section always opens with an email row that is visible and
                        // immutable whatever the edit state, and its label is the literal key, not
                        // a translation.
                        if (section.name == "contact") {
                            val value = contact.value?.email ?: ""
                            val icon = contact.value?.iconResFor("email")
                            details += DetailsInfo(
                                "email",
                                "email",
                                value,
                                icon,
                                ContactFieldType.EMAIL,
                                true,
                                true,
                                emptyMap()
                            )
                        }
                        details += section
                            .fields
                            .sortedWith(FieldSortComparator())
                            .map { field ->
                                val value = contact.value?.getFieldValue(field.name) ?: ""
                                val icon = contact.value?.iconResFor(field.name)
                                // Blank fields hide except while editing, so an empty value can
                                // still be filled in.
                                val visible = value.isNotBlank() || (isEditing.value ?: false)
                                DetailsInfo(
                                    key = field.name,
                                    label = translationProvider.translate(field.name),
                                    value = value,
                                    icon = icon,
                                    type = try {
                                        // valueOf throws for a type string matching no enum name;
                                        // that falls back to TEXT here rather than reaching the
                                        // outer catch.
                                        ContactFieldType.valueOf(field.type)
                                    } catch (e: Exception) {
                                        ContactFieldType.TEXT
                                    },
                                    visible = visible,
                                    immutable = field.immutable == true,
                                    options = field.options
                                )
                            }
                        ContactSection(
                            section.name,
                            translationProvider.translate(key = section.name),
                            details
                        )
                    }
            } catch (e: Exception) {
                Timber.e(e)
                listOf()
            }
        } else {
            listOf()
        }
    }

    /**
     * Reads isEditing.value, which is the value switchMap passed in; a null state shows the edit
     * label.
     */
    val editButtonText: LiveData<String> = isEditing.switchMap {
        when (isEditing.value) {
            true -> translate(R.string.shared_save)
            else -> translate(R.string.shared_edit)
        }
    }
    val reportButtonText: LiveData<String> =
        translationsRepository.getLiveString(R.string.shared_report)

    val externalButtonText: LiveData<String> = translate(R.string.contact_external)

    val messageButtonText: LiveData<String> = translate(R.string.contact_message_button)
    val callButtonText: LiveData<String> = translate(R.string.contact_call_button)
    val mailButtonText: LiveData<String> = translate(R.string.contact_mail_button)

    /**
     * compareValues ranks null lowest, and sortedWith is stable, so equal orders keep the stored
     * layout's order.
     */
    class SectionSortComparator : Comparator<SectionResponse> {
        override fun compare(a: SectionResponse, b: SectionResponse): Int {
            return compareValues(a.sortOrder, b.sortOrder)
        }
    }

    class FieldSortComparator : Comparator<FieldResponse> {
        override fun compare(a: FieldResponse, b: FieldResponse): Int {
            return compareValues(a.order, b.order)
        }
    }

    /**
     * Cancelling the job stops coroutines launched through this scope, such as a pending
     * loadContact fetch.
     */
    override fun onCleared() {
        disposables.clear()
        job.cancel()
    }
}
