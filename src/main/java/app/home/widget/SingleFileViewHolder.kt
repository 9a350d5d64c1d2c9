/*
 * Shows one file as a widget row: its name, a type icon, a details line and an optional sender.
 * The file type comes from the display name and drives both the icon and the type label. Without a
 * SingleFileWidgetUiModel, the row shows the not-found title and hides the contact container.
 */
package app.home.widget

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import app.attachment.AttachmentTypes
import app.channel.model.AttachmentIcons
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import databinding.SingleFileBinding
import app.chat.attachment.setVisibleIfNotEmpty
import app.chat.attachment.setVisibleOrGone
import app.features.UrlNavigator
import app.image.AvatarImageLoader
import java.text.SimpleDateFormat
import java.util.Locale
import messages.IntentHandler
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel.SingleFileWidgetUiModel
import app.repository2.StringProvider
import app.homepage.widgets.WidgetViewHolder

internal class SingleFileViewHolder (
    private val binding: SingleFileBinding,
    private val urlNavigator: UrlNavigator,
    val navigator: AppNavigator,
    private val intentHandler: IntentHandler,
    private val imageLoader: AvatarImageLoader,
    val translationsRepository: StringProvider,
) : WidgetViewHolder(binding.root) {

    override fun bind(widget: WidgetEntry, position: Int) {
        val uiState = widget.uiModel
        if (uiState is SingleFileWidgetUiModel) {
            // Settings are cast only once a SingleFileWidgetUiModel is present, and they must then
            // be SingleFileWidgetSettings or the cast throws.
            val settings = widget.settings as WidgetSettings.SingleFileWidgetSettings
            binding.root.setOnClickListener(FileInfo(this, uiState))
            // A null settings title falls back to the file's display name, while an empty non-null
            // title is kept as it is.
            binding.fileName.text = settings.title?: uiState.displayName
            // The type is derived from the display name, not the custom title, so a renamed widget
            // keeps its icon and type label.
            val fileType = AttachmentTypes.attachmentTypeFromExtension(uiState.displayName)
            binding.fileIcon.setImageResource(AttachmentIcons.getFileIconResource(fileType, false))

            val detailList = mutableListOf<String>()
            // Any type outside the seven listed maps to the unknown label.
            val fileTypeName = when (fileType) {
                AttachmentType.WORD -> binding.root.resources.getString(R.string.file_type_name_word)
                AttachmentType.POWERPOINT -> binding.root.resources.getString(R.string.file_type_name_powerpoint)
                AttachmentType.EXCEL -> binding.root.resources.getString(R.string.file_type_name_excel)
                AttachmentType.PDF -> binding.root.resources.getString(R.string.file_type_name_pdf)
                AttachmentType.IMAGE -> binding.root.resources.getString(R.string.file_type_name_image)
                AttachmentType.VIDEO -> binding.root.resources.getString(R.string.file_type_name_video)
                AttachmentType.TEXT -> binding.root.resources.getString(R.string.file_type_name_text)
                else -> binding.root.resources.getString(R.string.file_type_name_unknown)
            }
            detailList.add(fileTypeName)
            if (!settings.hideDate) {
                // The pattern gives an abbreviated month, a two-digit day, a four-digit year and a
                // 12-hour time with an AM/PM marker. The month and marker text follow the device's
                // default locale.
                val formattedTime = SimpleDateFormat("MMM dd, yyyy, hh:mm a", Locale.getDefault()).format(uiState.fileDate)
                detailList.add(formattedTime)
            }
            if (!settings.hideSender) {
                binding.fileOrigin.text = uiState.authorName
                binding.fileOrigin.setVisibleIfNotEmpty(uiState.authorName)
                binding.fileOrigin.setOnClickListener(FileInfo(uiState, this))
            } else {
                binding.fileOrigin.visibility = View.GONE
            }
            // With both entries, the line is the type name, then the R.string.dot text with one
            // space on each side, then the time. With hideDate set, it is only the type name, with
            // no separator.
            val wrappedString = detailList.joinToString(" ${binding.root.resources.getString(R.string.dot)} ") { it }
            val extraContext = SpannableString(wrappedString)
            val text = extraContext
            with(binding.fileDetails) {
                this.text = text

                // LinkMovementMethod lets clickable spans in the details text respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            binding.titleText = translationsRepository.getLiveString(R.string.widget_single_file_not_found)
            binding.noContactText.setVisibleOrGone(true)
            binding.contactContainer.setVisibleOrGone(false)
        }
    }
}
