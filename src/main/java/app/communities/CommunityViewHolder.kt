/*
 * Fills one community row. On bind it stores the item, then either loads the avatar through
 * AvatarImageLoader or shows the name initials. It also sets the title, member count, visibility
 * info and button labels, and shows the action buttons that match the membership status. Label
 * strings are fetched once per holder from TranslationsRepository at construction and reused for
 * every bind. localType decides whether an INVITED row gets the accept and reject buttons, and
 * executePendingBindings flushes the data-binding values at the end of each bind.
 */
package app.communities

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.reisser.engage.android.R
import com.google.android.material.button.MaterialButton
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.ui.binding.CommunityItemBinding
import app.image.AvatarImageLoader
import java.text.DecimalFormat
import app.list.ItemViewHolder
import app.repository2.TranslationsRepository
import app.common2.systemDpToPx

/**
 * A view holder for the community items
 * It manages how each community item will be displayed
 *
 * @property binding Item binding with all the community's data
 */
class CommunityViewHolder(
    private val binding: CommunityItemBinding,
    private val imageLoader: AvatarImageLoader,
    private val localType: CommunityLocalType,
    private val translationsRepository: TranslationsRepository
) : ItemViewHolder<View, CommunityItem>(binding.root) {

    @JvmField
    var item: CommunityItem? = null

    private val resources = binding.root.resources
    /**
     * Formats whole numbers with the default locale's grouping, for example 12345 becomes "12,345"
     * in a US locale.
     */
    private val numberFormat = DecimalFormat.getIntegerInstance()

    /**
     * Fetched once when the holder is built and shared by every item this holder later binds.
     */
    private val joinButtonText = translationsRepository.getLiveString(R.string.community_join_button)
    private val requestToJoinButtonText = translationsRepository.getLiveString(R.string.community_request_to_join_button)
    private val rejectButtonText = translationsRepository.getLiveString(R.string.shared_reject)
    private val acceptButtonText = translationsRepository.getLiveString(R.string.shared_accept)
    private val memberButtonText = translationsRepository.getLiveString(R.string.community_member_button)
    private val cancelRequestButtonText = translationsRepository.getLiveString(R.string.community_cancel_request_button)

    /**
     * When listItem or its community is null, nothing below runs and the row keeps whatever a
     * previous bind left in it.
     */
    override fun bind(listItem: CommunityItem?) {
        item = listItem as CommunityItem?
        item?.community?.let { community ->
            val url = community.imageUrls?.avatar
            val imageView = itemView.findViewById<ImageView>(R.id.community_image_view)
            val imageInitials = itemView.findViewById<TextView>(R.id.community_image_replacement_initial)
            // A blank URL such as "  " counts as missing and falls through to the initials.
            if (url != null && !url.isBlank()) {

                // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so
                // swapping image and initials does not shift the row. Both views are set on every
                // bind because holders are recycled.
                imageInitials.visibility = View.INVISIBLE
                imageView.visibility = View.VISIBLE
                // The image is center-cropped, then its corners are rounded by 5dp converted to
                // pixels. The placeholder shows while loading and the error drawable shows if the
                // load fails.
                imageLoader.loadImageWithPlaceholder(url)
                    .transform(CenterCrop(), RoundedCorners(systemDpToPx(5)))
                    .placeholder(R.drawable.ic_image_place_holder)
                    .error(R.drawable.ic_error_outline)
                    .into(imageView)
            } else {

                imageView.visibility = View.INVISIBLE
                imageInitials.visibility = View.VISIBLE
                imageInitials.text = community.displayNameInitials
            }

            itemView.findViewById<TextView>(R.id.community_title_view).text = community.name

            // memberCount picks the plural form and the formatted number fills it in. For example,
            // 1 selects the singular form and 1500 is inserted as "1,500".
            val memberString = translationsRepository.getLiveQuantityString(
                R.plurals.community_members_count,
                community.memberCount,
                numberFormat.format(community.memberCount)
            )

            // These are data-binding variables, applied to the views when executePendingBindings
            // runs at the end of bind.
            binding.description = memberString
            binding.joinLabel = requestToJoinButtonText
            binding.memberCount = rejectButtonText
            binding.titleLabel = acceptButtonText
            binding.shareLabel = memberButtonText
            binding.leaveLabel = cancelRequestButtonText
            binding.settingsLabel = joinButtonText

            // Public communities hide the visibility info and its dot; all other communities show
            // both.
            val appearance = if (community.isPublic) {
                View.GONE
            } else View.VISIBLE

            itemView.findViewById<TextView>(R.id.communityVisibilityInfo).visibility = appearance
            itemView.findViewById<TextView>(R.id.communityVisibilityInfoDot).visibility = appearance
            // An exact, case-sensitive match: any other value, including "private" or null, gets
            // the protected label.
            binding.subtitleLabel = if (community.visibility == "PRIVATE") {
                translationsRepository.getLiveString(R.string.community_private)
            } else translationsRepository.getLiveString(R.string.community_protected)

            // Each matched state sets all six buttons so no recycled row keeps stale buttons. A
            // state matched by no other branch hides all six.
            if (community.membershipStatus == MembershipStatus.NONE) {
                // A non-member's row depends on isPublic: public communities offer the join
                // button, others offer the request-access button.
                if (community.isPublic) { // if public + not member

                    itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility =
                        View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility =
                        View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.VISIBLE
                    itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                        View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility =
                        View.GONE
                } else { // if private + not member

                    itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility =
                        View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility =
                        View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                        View.GONE
                    itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility =
                        View.VISIBLE
                }
            } else if (community.membershipStatus == MembershipStatus.REQUESTED) { // if pending membership

                itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                    View.VISIBLE

                itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
            } else if (community.membershipStatus == MembershipStatus.INVITED && localType == CommunityLocalType.INVITATIONS) {

                // Only rows in the INVITATIONS list get accept and reject. An INVITED community in
                // any other list reaches the final branch and shows no buttons.
                itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility =
                    View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility =
                    View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility =
                    View.GONE
            } else if (community.membershipStatus == MembershipStatus.APPROVED) {

                // APPROVED and ADMIN show the same buttons: only the already-member one.
                itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility =
                    View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility =
                    View.GONE
            } else if (community.membershipStatus == MembershipStatus.ADMIN) {

                itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility =
                    View.VISIBLE
                itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility =
                    View.GONE
            } else {

                itemView.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                    View.GONE
                itemView.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
            }

            // Forces the pending binding values onto the views now instead of on the next frame,
            // so a recycled row does not briefly show the previous item's labels.
            binding.executePendingBindings()
        }
    }
}
