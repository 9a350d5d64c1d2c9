/*
 * Drives a contact details screen from observed values, and the integer passed at construction
 * picks the role: 0 reacts to the editing flag, 1 to a new contact, 2 to a cancel request, and any
 * other number to a save request. Each branch reads and writes state held by the fragment: its
 * viewModel, the sectionRoots and fieldViews maps keyed by section and field key, and
 * detailsState. Branch 1 stores the contact in detailsState, and the visibility rules in branches
 * 0 and 1 read field values from it. The save branch checks for field errors and computes what
 * changed. It then chains RxJava Singles for name, email, profile fields, image and cover, and
 * registers the subscription with the view model's disposables.
 */
package app.contactdetails

import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.callbacks.DialogClickListener
import app.model.Contact
import app.ui.clicks.DateFieldClickListener
import com.quaranix.messenger.android.feature.contactdetails.ContactFieldType
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.send.UpdateUserRequest
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import retrofit2.Response
import app.chat.attachment.hideKeyboard
import app.common2.systemDpToPx
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Each instance serves one role, fixed by observeFunctionType, so one object is needed per
 * observed source. Every instance shares the same fragment and changes its views directly.
 */
class ContactDetailsObserver(
    private val contactDetailsFragment: ContactDetailsFragment,
    private val observeFunctionType: Int,
) : Observer<Any?> {
    /**
     * The cast of t depends on the role: Boolean for 0 and 2, and Contact? for 1. The save role
     * ignores t. A value of another type makes the cast throw.
     */
    override fun onChanged(t: Any?) {
        when (this.observeFunctionType) {
            // Editing state changed
            0 -> {
                // A null or non-Boolean value throws here before any view is touched.
                val isEditing = t as Boolean
                // 1. Sections
                val sections = contactDetailsFragment.viewModel.buildSections() ?: return
                for (section in sections) {
                    // A section with no registered root keeps its fields: they are still processed
                    // below, only the section's own visibility is skipped.
                    val sectionRoot = contactDetailsFragment.sectionRoots[section.key]
                    if (sectionRoot != null) {
                        // For view mode, hide section if all its fields are empty
                        sectionRoot.visibility = if (!isEditing) {
                            val hasAnyValue = section.details.any { detail ->
                                val v = contactDetailsFragment.detailsState.getFieldValue(detail.key)
                                !v.isNullOrBlank()
                            }
                            if (hasAnyValue) View.VISIBLE else View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }

                    // 2. Fields
                    for (detail in section.details) {
                        // Fields without a registered view are skipped.
                        val fieldView =
                            contactDetailsFragment.fieldViews[detail.key] ?: continue

                        // Block-level visibility
                        val blockVisibility = if (!isEditing || detail.immutable) {
                            val value = contactDetailsFragment.detailsState.getFieldValue(detail.key)
                            if (!value.isNullOrBlank()) View.VISIBLE else View.GONE
                        } else {
                            View.VISIBLE
                        }
                        fieldView.visibility = blockVisibility

                        // Colors
                        if (ContactFieldType.OPTIONS == detail.type) {
                            val textInputLayout =
                                fieldView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                            val context = fieldView.context
                            val bgRes =
                                if (isEditing && !detail.immutable) R.color.n25 else R.color.background_white
                            textInputLayout.boxBackgroundColor =
                                ContextCompat.getColor(context, bgRes)

                            // The cast assumes the input layout sits in a LinearLayout; any other
                            // parent type throws. In read-only mode the 1dp top margin paired with
                            // a -1dp bottom margin moves the box down 1dp without changing the
                            // total space it takes.
                            val params =
                                textInputLayout.layoutParams as LinearLayout.LayoutParams
                            if (isEditing && !detail.immutable) {
                                params.setMargins(params.leftMargin, 0, params.rightMargin, 0)
                            } else {
                                params.setMargins(
                                    params.leftMargin,
                                    systemDpToPx(1),
                                    params.rightMargin,
                                    -systemDpToPx(1)
                                )
                            }
                            // Assigning layoutParams again makes the changed margins take effect
                            // in the next layout pass.
                            textInputLayout.layoutParams = params

                            textInputLayout.editText?.isEnabled = false
                            // The dialog listener is attached whenever editing starts, including
                            // for immutable OPTIONS fields. Its overlay is made visible further
                            // down.
                            if (isEditing) {
                                val optionsDialogPicker = fieldView.findViewById<View>(R.id.contactDetailsTapOverlay)
                                optionsDialogPicker.setOnClickListener(OptionsDialogClickListener(detail, fieldView, contactDetailsFragment, textInputLayout))
                            }
                        } else {
                            val textInputLayout =
                                fieldView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)

                            // Colors
                            textInputLayout.boxBackgroundColor =
                                ContextCompat.getColor(
                                    textInputLayout.context,
                                    if (isEditing && !detail.immutable) R.color.n25 else R.color.background_white
                                )

                            val params =
                                textInputLayout.layoutParams as LinearLayout.LayoutParams
                            if (isEditing && !detail.immutable) {
                                params.setMargins(params.leftMargin, 0, params.rightMargin, 0)
                            } else {
                                params.setMargins(
                                    params.leftMargin,
                                    systemDpToPx(1),
                                    params.rightMargin,
                                    -systemDpToPx(1)
                                )
                            }
                            textInputLayout.layoutParams = params

                            // Enable/disable EditText
                            val enableEdit =
                                isEditing && !detail.immutable && detail.type != ContactFieldType.CHECKBOX
                            textInputLayout.editText?.apply {
                                isEnabled = enableEdit
                                // RADIO and MULTISELECT keep their focusable flags as they are,
                                // and only isEnabled follows enableEdit.
                                if (detail.type != ContactFieldType.RADIO &&
                                    detail.type != ContactFieldType.MULTISELECT
                                ) {
                                    isFocusable = enableEdit
                                    isFocusableInTouchMode = enableEdit
                                }
                            }

                            // Clear button
                            textInputLayout.endIconMode =
                                if (isEditing && enableEdit) TextInputLayout.END_ICON_CLEAR_TEXT
                                else TextInputLayout.END_ICON_NONE
                            // Setting endIconMode installs that mode's default icon, so the
                            // drawable is set afterwards to replace it with ic_close. This happens
                            // whatever the mode is.
                            textInputLayout.endIconDrawable =
                                textInputLayout.context.getDrawable(R.drawable.ic_close)

                            // Toggle
                            fieldView.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch)
                                .visibility =
                                if (isEditing && !detail.immutable && detail.type == ContactFieldType.CHECKBOX) View.VISIBLE else View.GONE
                        }

                        // In view mode only LINK, EMAIL and PHONE get a tap action through
                        // bindTapOverlay. Every other type passes false to setTapOverlayVisible.
                        if (!isEditing) {
                            when (detail.type) {
                                ContactFieldType.LINK -> contactDetailsFragment.bindTapOverlay(fieldView, detail) { url ->
                                    val start = contactDetailsFragment.snackbarHelper
                                    val target = if (!url.startsWith("https://") && !url.startsWith("http://")) {
                                        "https://$url"
                                    } else {
                                        url
                                    }
                                    // The view intent is started through the activity held by
                                    // snackbarHelper, with request code 500.
                                    start.activity.startActivityForResult(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(target)
                                        ),
                                        500
                                    )
                                }

                                // A new EmailTapAction is built for each field, bound to that
                                // field's detail and view.
                                ContactFieldType.EMAIL -> contactDetailsFragment.bindTapOverlay(fieldView, detail,
                                    EmailTapAction(
                                        contactDetailsFragment,
                                        detail,
                                        fieldView
                                    )
                                )

                                ContactFieldType.PHONE -> contactDetailsFragment.bindTapOverlay(
                                    fieldView,
                                    detail
                                ) { url ->
                                    val reStrippedUrl =
                                        contactDetailsFragment.viewModel.stripPhoneFormatting(
                                            url
                                        )
                                    // The phone number is stripped of formatting by the view
                                    // model, then handed to snackbarHelper.call together with this
                                    // chooser title.
                                    val res =
                                        fieldView.resources.getString(R.string.shared_choose_app)
                                    contactDetailsFragment.snackbarHelper.call(reStrippedUrl, res)
                                }
                                else -> contactDetailsFragment.setTapOverlayVisible(fieldView, isEditing)
                            }
                        } else {
                            // While editing, the overlay of every OPTIONS field is shown so that
                            // taps reach the dialog listener attached above. All other types pass
                            // true to setTapOverlayVisible.
                            if (detail.type == ContactFieldType.OPTIONS) {
                                fieldView.findViewById<View>(R.id.contactDetailsTapOverlay).visibility =
                                    View.VISIBLE
                            } else {
                                contactDetailsFragment.setTapOverlayVisible(fieldView, isEditing)
                            }
                        }
                    }
                }
            }

            // Contact details changed
            1 -> {
                // A null contact becomes Contact.EMPTY, so detailsState is never set to null. It
                // is stored before the loop because the section visibility check below reads
                // values from detailsState.
                val contact = t as Contact? ?: Contact.EMPTY
                contactDetailsFragment.detailsState = contact
                // --- Rebuild sections & fields ---
                val sections = contactDetailsFragment.viewModel.buildSections() ?: return

                for (section in sections) {
                    val sectionRoot = contactDetailsFragment.sectionRoots[section.key]
                    if (sectionRoot != null) {
                        // Set section title
                        sectionRoot.findViewById<TextView>(R.id.contactDetailsSectionTitle)
                            ?.let { titleView ->
                            titleView.text = contactDetailsFragment.stringResolver.translate(
                                    "MODULE.PROFILE.GROUP." + section.key.uppercase(
                                        Locale.US
                                    )
                                )
                        }

                        // For view mode, hide section if all its fields are empty
                        sectionRoot.visibility = if (contactDetailsFragment.viewModel.isEditing.value != true) {
                            val hasAnyValue = section.details.any { detail ->
                                val v = contactDetailsFragment.detailsState.getFieldValue(detail.key)
                                !v.isNullOrBlank()
                            }
                            if (hasAnyValue) View.VISIBLE else View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }

                    // Fill each detail
                    for (detail in section.details) {
                        val fieldView = contactDetailsFragment.fieldViews[detail.key] ?: continue

                        // Field visibility here depends only on detail.visible, unlike the
                        // value-based rule of the editing branch. Whichever branch ran last
                        // decides what is shown.
                        fieldView.visibility = if (detail.visible) View.VISIBLE else View.GONE
                            // Each type goes through bindField with an input type chosen for its
                            // kind of value. OPTIONS is the one type filled directly from
                            // translations instead.
                            when (detail.type) {
                                ContactFieldType.DATE -> {
                                    contactDetailsFragment.bindField(
                                        detail,
                                        fieldView,
                                        InputType.TYPE_CLASS_TEXT
                                    )
                                    // The DATE overlay gets a date click listener, which replaces
                                    // any listener set on that overlay earlier.
                                    fieldView.findViewById<View>(R.id.contactDetailsTapOverlay)
                                        .setOnClickListener(
                                            DateFieldClickListener(
                                                detail,
                                                contactDetailsFragment
                                            )
                                        )
                                }
                                ContactFieldType.TEXTAREA -> {
                                    contactDetailsFragment.bindField(
                                        detail,
                                        fieldView,
                                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                    )
                                }
                                ContactFieldType.LINK -> {
                                    contactDetailsFragment.bindField(
                                        detail,
                                        fieldView,
                                        InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                                    )
                                }

                                ContactFieldType.EMAIL -> {
                                    contactDetailsFragment.bindField(
                                        detail,
                                        fieldView,
                                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                    )
                                }
                                ContactFieldType.PHONE -> {
                                    contactDetailsFragment.bindField(
                                        detail,
                                        fieldView,
                                        InputType.TYPE_CLASS_PHONE
                                    )
                                }
                                ContactFieldType.OPTIONS -> {
                                    val inputLayout = fieldView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                                    inputLayout.visibility = View.VISIBLE
                                    // Example: key "gender" with value "m" looks up
                                    // "USER.VALUES.GENDER.M". If the translations map or the entry
                                    // is missing, setText receives null and the field shows empty
                                    // text.
                                    inputLayout.editText?.setText(
                                        contactDetailsFragment.stringResolver.translations.value
                                            ?.get("USER.VALUES.${detail.key}.${detail.value}".uppercase(Locale.US))
                                    )
                                    // The untranslated value is kept in the tag, so the raw option
                                    // stays available while the text shows its translation.
                                    inputLayout.editText?.tag = detail.value
                                    // Example: key "gender" gives the hint key "USER.GENDER".
                                    inputLayout.hint = contactDetailsFragment.stringResolver.translate("USER.${detail.key}".uppercase(Locale.US))
                                    // A missing icon resource or icon view moves on to the next
                                    // detail. As these are the branch's last steps, that only
                                    // skips setting the icon.
                                    val iconResId = contactDetailsFragment.detailsState.iconResFor(detail.key) ?: continue
                                    val icon = fieldView.findViewById<ImageView>(R.id.contactDetailsFieldIcon) ?: continue
                                    icon.setImageResource(iconResId)
                                }
                                else -> {
                                    contactDetailsFragment.bindField(
                                        detail,
                                        fieldView,
                                        InputType.TYPE_CLASS_TEXT
                                    )
                                }
                            }
                    }
                }
            }

            // Cancel requested
            2 -> {
                // Nothing happens unless editing is on and t is true.
                val cancelRequested = t as Boolean
                if (contactDetailsFragment.viewModel.isEditing.value == true) {
                    if (cancelRequested) {
                        val viewModel = contactDetailsFragment.viewModel
                        val fields = contactDetailsFragment.collectFieldValues()
                        // Warn only if user has changes, otherwise exit silently
                        val hasChanges = viewModel.changedUserFields(fields).isNotEmpty() ||
                            viewModel.changedProperties(fields).isNotEmpty() ||
                            viewModel.isImageChanged()
                        if (hasChanges) {
                            // The positive button hands the fragment to DialogClickListener, and
                            // the negative button does nothing beyond closing the dialog.
                            val builder = AlertDialog.Builder(
                                contactDetailsFragment.requireContext()
                            )
                            builder.setTitle(R.string.contact_discard_changes_confirmation_title)
                            builder.setMessage(R.string.contact_discard_changes_confirmation_subtitle)
                            builder.setPositiveButton(
                                R.string.shared_discard,
                                DialogClickListener(contactDetailsFragment)
                            )
                            builder.setNegativeButton(
                                android.R.string.cancel,
                                NoOpDialogListener.INSTANCE
                            )
                            builder.show()
                        } else {
                            // With nothing to lose, the keyboard is hidden and both flags are
                            // posted as false. postValue delivers them on the main thread later,
                            // not at once.
                            contactDetailsFragment.view?.hideKeyboard()
                            contactDetailsFragment.viewModel.isEditing.postValue(false)
                            contactDetailsFragment.viewModel.isSaving.postValue(false)
                        }
                    }
                }
            }

            // Save requested
            else -> {
                // A field showing an error gets the focus and nothing is saved
                for (key in contactDetailsFragment.fieldViews.keys) {
                    // The loop stops at the first field, in the map's iteration order, whose
                    // layout has an error enabled. Returning here leaves isLoading unchanged,
                    // because it is only set below.
                    val view = contactDetailsFragment.fieldViews[key] ?: continue
                    val errorLayout = view.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
                    if (errorLayout != null && errorLayout.isErrorEnabled) {
                        errorLayout.requestFocus()
                        return
                    }
                }

                val viewModel = contactDetailsFragment.viewModel
                val fields = contactDetailsFragment.collectFieldValues()
                // isLoading is set at once with setValue, so this must run on the main thread. It
                // is cleared at the end only when there is nothing to save.
                viewModel.isLoading.setValue(true)
                val imageChanged = viewModel.isImageChanged()
                val contact = viewModel.contact.value
                // The cover draft (draftLabel) against the stored cover: a null contact with a
                // non-null draft counts as a change, and both being null does not.
                val statusChanged = contact?.cover != viewModel.draftLabel.value
                val imageUri = viewModel.imageUri.value
                val statusText = viewModel.draftLabel.value
                val changedProperties = viewModel.changedProperties(fields)
                val changedUserFields = viewModel.changedUserFields(fields)
                // Example: if only the image changed, update is Single.just(Unit), the image step
                // does the work and the status step passes through.
                if (changedProperties.isNotEmpty() || changedUserFields.isNotEmpty() || imageChanged || statusChanged) {
                    val request = UpdateUserRequest(
                        changedUserFields["firstName"],
                        changedUserFields["lastName"],
                        changedUserFields["email"],
                        changedProperties
                    )
                    val disposables = viewModel.disposables
                    // With no field or property changes, no user request is made and the chain
                    // starts with Unit.
                    val update: Single<Any?> = if (changedUserFields.isEmpty() && changedProperties.isEmpty()) {
                        Single.just<Any?>(Unit)
                    } else {
                        val api = viewModel.userRepository.api
                        val userId = viewModel.userSession.userId

                        val firstName = request.firstName
                        // The name request runs only when firstName is non-blank, and lastName is
                        // then sent along with it, as "" when null. Otherwise a success holding an
                        // empty ContactResponse stands in for it.
                        val nameUpdate: Single<Response<ContactResponse>> = if (firstName.isNullOrBlank()) {
                            Single.just(Response.success(ContactResponse()))
                        } else {
                            api.updateUserByPut(
                                userId,
                                "name",
                                mapOf("firstName" to firstName, "lastName" to (request.lastName ?: ""))
                            )
                        }

                        val email = request.email
                        // The email request runs only for a non-blank email. Its success is
                        // delayed by one second before the zip sees it.
                        val emailUpdate: Single<Response<Void>> = if (email.isNullOrBlank()) {
                            Single.just(Response.success<Void>(null))
                        } else {
                            api.updateUserByPost(userId, "email", mapOf("email" to request.email))
                                .delay(1L, TimeUnit.SECONDS)
                        }

                        // The profile fields request runs only when changedProperties is
                        // non-empty, and it carries the same one-second delay on success.
                        val propertiesUpdate: Single<Response<Void>> = if (request.properties.isEmpty()) {
                            Single.just(Response.success<Void>(null))
                        } else {
                            api.updateUserByPost(userId, "profile/fields", request.properties)
                                .delay(1L, TimeUnit.SECONDS)
                        }

                        // Only the name response is passed on
                        Single.zip<Response<Void>, Response<Void>, Response<ContactResponse>, Any?>(
                            propertiesUpdate,
                            emailUpdate,
                            nameUpdate
                        ) { _, _, nameResponse -> nameResponse }
                    }

                    // The same step type handles avatar and cover; the last argument picks which,
                    // 0 for the avatar and 1 for the cover. A step whose flag is false emits Unit
                    // and the chain goes on.
                    val imageStep = ProfileSaveStep(viewModel, imageChanged, imageUri, 0)
                    val statusStep = ProfileSaveStep(viewModel, statusChanged, statusText, 1)
                    val completedAction = SaveCompletedAction(viewModel)
                    val onSuccess = SaveResultConsumer(viewModel, 0)
                    val onError = SaveResultConsumer(viewModel, 1)
                    // The observer is both the subscriber and a Disposable. Adding it to the view
                    // model's disposables lets the save be cancelled along with them.
                    val observer = ConsumerSingleObserver(onSuccess, onError)
                    // The image step runs first, then the status step
                    update.flatMap(imageStep).flatMap(statusStep).doOnSuccess(completedAction).subscribe(observer)
                    disposables.add(observer)
                    // Returning here leaves isEditing and isLoading to the chain's actions and
                    // consumers, so the resets below run only when nothing changed.
                    return
                }
                // No change of any kind: editing ends without a request, and loading is cleared at
                // once.
                viewModel.isEditing.postValue(false)
                viewModel.isLoading.setValue(false)
            }
        }
    }
}
