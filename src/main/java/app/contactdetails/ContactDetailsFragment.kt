/*
 * Builds the contact details screen at runtime and reads the entered values back. onViewCreated
 * turns the view model's sections into stacked vertical containers of field rows, records each row
 * in fieldViews under its field key and each section in sectionViews, then attaches four observers
 * to view model state. bindField later fills one row according to its field type, and
 * collectFieldValues walks fieldViews to produce a key-to-string map. Both depend on onViewCreated
 * having filled fieldViews first.
 */
package app.contactdetails

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.channel.ClickHandler
import app.chat.attachment.formatDate
import app.chat.attachment.localLongDateFormatter
import app.chat.attachment.localShortDateFormatter
import app.chat.attachment.longServerDateFormatter
import app.chat.attachment.setReadOnlyWithClick
import app.chat.attachment.shortServerDateFormatter
import app.features.BaseScreen
import app.model.Contact
import com.quaranix.messenger.android.feature.contactdetails.ContactFieldType as ContactDetailType
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import i18n.translations.Translations
import java.util.Locale

/** Makes [editText] read-only; a tap opens the date picker (with future years when [futureYears]). */
private fun setReadOnlyWithClick(editText: EditText, futureYears: Boolean) = editText.setReadOnlyWithClick(futureYears)

class ContactDetailsFragment : BaseScreen() {
    // Section containers keyed by section key and refilled on every onViewCreated; sectionRoots
    // returns this same map instance.
    private var sectionViews: MutableMap<String, View> = mutableMapOf()
    val sectionRoots: MutableMap<String, View> get() = sectionViews
    var fieldViews: MutableMap<String, View> = mutableMapOf()
    // In the code here it is read only by bindField to look up a field's icon, and it holds
    // Contact.EMPTY until replaced.
    var detailsState: Contact = Contact.EMPTY

    // Resolved on first access, so the host activity must be a ContactDetailsActivity by then,
    // otherwise the cast throws.
    val viewModel: ContactDetailsViewModel by lazy {
        (activity as ContactDetailsActivity).viewModel
    }
    // Hints in bindField are translated through this; if the activity's value is not a
    // Translations, the cast throws on first use.
    val stringResolver: Translations by lazy {
        (activity as ContactDetailsActivity).analyticsTracker.value as Translations
    }
    // Supplies the context and view model handed to the link, email and phone watchers.
    private val fieldFactory: ContactDetailsHolder by lazy {
        (activity as ContactDetailsActivity).permissionChecker.value as ContactDetailsHolder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_contact_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container =
            requireView().findViewById<LinearLayout>(R.id.contactDetailsScrollViewChildContainer)

        // Cleared so that entries from an earlier view of this fragment don't survive next to the
        // rows built below.
        sectionViews.clear()
        fieldViews.clear()

        // The fold carries whether no field has been placed yet. With sections A (no fields), B
        // (two fields) and C, A gets the top margin and passes true on, so B also gets a margin
        // instead of a divider, and C gets a divider. A null section list builds nothing.
        viewModel.buildSections()?.fold(true) { isFirst, section ->
            val sectionContainer = LinearLayout(requireContext())

            sectionContainer.orientation = LinearLayout.VERTICAL
            sectionContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            if (isFirst) {
                // margin before the first section
                sectionContainer.addView(
                    layoutInflater.inflate(
                        R.layout.view_margin_16,
                        container,
                        false
                    )
                )
            } else {
                // divider
                sectionContainer.addView(
                    layoutInflater.inflate(
                        R.layout.view_divider,
                        container,
                        false
                    )
                )
            }
            //header
            sectionContainer.addView(
                layoutInflater.inflate(
                    R.layout.view_contact_details_section_header,
                    container,
                    false
                )
            )

            // fields; the first-section flag is only cleared once a field was added
            val isFirstNext = section.details.fold(isFirst) { isFirstField, field ->
                // create input field container
                val inputContainer = layoutInflater.inflate(
                    R.layout.view_contact_details_field,
                    container,
                    false
                )
                // A repeated key replaces the earlier map entry while both rows stay on screen.
                // The edit text then gets an id made from the key's hash with fixed bits OR'd in,
                // so equal keys give equal ids.
                fieldViews[field.key] = inputContainer
                // derive the edit text id from the field key
                inputContainer.findViewById<EditText>(R.id.contactDetailsFieldEditText).id =
                    field.key.hashCode().or(0x017d0000)
                inputContainer.setOnTouchListener(TouchForwardListener.INSTANCE)
                sectionContainer.addView(inputContainer)

                // Returning false records that a field now exists, so every later section gets a
                // divider.
                false
            }
            container.addView(sectionContainer)
            sectionViews[section.key] = sectionContainer

            isFirstNext
        }
        // Each observer is tied to the view lifecycle and gets this fragment plus a distinct index
        // from 0 to 3, one per stream.
        viewModel.isEditing.observe(
            viewLifecycleOwner,
            ContactDetailsObserver(this, 0)
        )
        viewModel.contact.observe(
            viewLifecycleOwner,
            ContactDetailsObserver(this, 1)
        )
        viewModel.isSaving.observe(
            viewLifecycleOwner,
            ContactDetailsObserver(
                this,
                2
            )
        )
        viewModel.dismissEvent.observe(
            owner = viewLifecycleOwner,
            ContactDetailsObserver(this, 3)
        )
    }

    fun setTapOverlayVisible(view: View, isVisible: Boolean) {
        view.findViewById<View>(R.id.contactDetailsTapOverlay)?.apply {
            this.visibility = if (isVisible) GONE else VISIBLE
        }

    }

    // Shows the overlay over a row and routes its clicks through ClickHandler with this fragment,
    // the field and onClick; ShareLinkAction fits the onClick type.
    fun bindTapOverlay(view: View, field: DetailsInfo, onClick: (key: String) -> Unit) {
        view.findViewById<View>(R.id.contactDetailsTapOverlay)?.apply {
            this.visibility = VISIBLE
            this.setOnClickListener(ClickHandler(this@ContactDetailsFragment, field, onClick))
        }
    }

    // For each row the first match wins: a visible switch gives "true" or "false", an edit text
    // with a tag gives the tag's text untrimmed, any other edit text gives its trimmed text, and a
    // row without an edit text gives an empty string.
    fun collectFieldValues(): Map<String, String> = fieldViews.map {
        it.key to when {
            it.value.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch).visibility == VISIBLE ->
                it.value.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch).isChecked.toString()
            it.value.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).editText?.tag?.let { tag -> tag.toString() } != null ->
                it.value.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).editText?.tag.toString()
            it.value.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).editText != null -> it.value.findViewById<TextInputLayout>(
                R.id.contactDetailsFieldTextInputLayout
            ).editText?.let { editText ->
                when {
                    // Date-time text is converted from the local display format to the server
                    // format, trying the long form first and then the short one. Empty text stays
                    // empty, and if both parses fail, the exception leaves this method.
                    editText.inputType == InputType.TYPE_CLASS_DATETIME -> when {
                        editText.text.isNullOrEmpty() -> ""
                        else -> try {
                            longServerDateFormatter.print(
                                localLongDateFormatter.parseDateTime(editText.text.toString()).toDate().time
                            )
                        } catch (e: Exception) {
                            shortServerDateFormatter.print(
                                localShortDateFormatter.parseDateTime(editText.text.toString()).toDate().time
                            )
                        }

                    }
                    else -> editText.text.toString()
                }

            }.toString().trim()
            else -> ""
        }
    }.toMap()

    // Fills one row created in onViewCreated. The hint key is the field key upper-cased under the
    // US locale, so key "phone" looks up "USER.PHONE". The inputType argument is applied only to
    // plain text fields, and a row's icon is left as it was when detailsState has none for the
    // key.
    fun bindField(field: DetailsInfo, view: View, inputType: Int) {
        view.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).run {
            this.visibility = VISIBLE
            this.hint =
                stringResolver.translate("USER.${field.key.uppercase(Locale.US)}")

            when (field.type) {
                ContactDetailType.BOOLEAN -> {
                    view.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch)?.let {
                        // Only a value equal to "true", ignoring case, checks the switch; the edit
                        // text mirrors the state with the switch's on or off label.
                        it.isChecked = field.value.toBoolean()
                        editText?.setText(
                            if (it.isChecked) it.textOn else it.textOff
                        )
                        it.setOnCheckedChangeListener(
                            SwitchTextListener(this, it)
                        )
                    }
                }
                ContactDetailType.DATE -> editText?.apply {
                    // Dates open the picker without future years and date-times with them; both
                    // show the stored value through formatDate.
                    setReadOnlyWithClick(this, false)
                    this.setText(
                        field.value.formatDate()
                    )
                }
                ContactDetailType.DATETIME -> editText?.apply {
                    setReadOnlyWithClick(this, true)
                    this.setText(
                        field.value.formatDate()
                    )
                }

                else -> {
                    this.editText?.setText(field.value)
                    // set text watchers, chosen by the position of the field type
                    val watcher: BaseTextWatcher = when (field.type.ordinal) {
                        // The watcher is chosen by enum position, so reordering the type's
                        // constants changes which check runs: position 2 gets NumberFieldWatcher,
                        // 6 to 8 get the link, email and phone watchers, and any position above 8
                        // throws.
                        0, 3, 4, 5 -> DefaultFieldWatcher()
                        1 -> AlphaFieldWatcher()
                        2 -> NumberFieldWatcher()
                        6 -> LinkFieldWatcher(fieldFactory.context, this, fieldFactory.viewModel)
                        7 -> EmailFieldWatcher(fieldFactory.context, this, fieldFactory.viewModel)
                        8 -> PhoneFieldWatcher(fieldFactory.context, this, fieldFactory.viewModel)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Each call adds another watcher, so binding the same row twice leaves both
                    // attached.
                    this.editText?.addTextChangedListener(watcher)
                    // input type
                    this.editText?.inputType = inputType
                }

            }
            // set icons
            detailsState.iconResFor(field.key)
                ?.let { resource ->
                    view.findViewById<ImageView>(R.id.contactDetailsFieldIcon)?.setImageResource(resource)
                }
        }
    }

    companion object {
        /** The static that the shared listeners read. */
        const val DEFAULT_FLAG = 0
    }
}
