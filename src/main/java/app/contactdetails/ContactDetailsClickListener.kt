/*
 * One click listener for the contact-details activity, where the action code given at construction
 * decides what a click does: toggle follow, view avatar or cover, open edit sheets, show the call
 * sheet, reload the contact, share the email, go back, pick a cropped image, or clear the avatar
 * or cover. Codes 3 and 4 build bottom sheets whose two buttons are new listeners with codes 9/10
 * and 11/12, so the sheet actions loop back through this class. The picker starts with request
 * code 101 for avatars and 102 for covers, which the activity must tell apart when results return.
 */
package app.contactdetails

import android.text.TextUtils
import android.view.View
import app.telrera.AvatarOrCoverBottomSheet
import com.github.dhaval2404.imagepicker.ImagePicker
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ContactDetailsClickListener(
    val activity: ContactDetailsActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The follow toggle runs on the view model's scope with the profile id captured at
                // click time.
                val viewModel = activity.viewModel
                // The coroutine class itself is the launch block
                viewModel.launch(
                    block = FollowToggleCoroutine(viewModel, activity.userProfile.id, null) as suspend CoroutineScope.() -> Unit
                )
            }
            1 -> {
                val avatar = activity.userProfile.avatar
                // Viewing needs a non-empty avatar and an active profile; otherwise the click does
                // nothing.
                if (avatar != null && !TextUtils.isEmpty(avatar) && activity.userProfile.active) {
                    activity.launch {
                        // Fetching runs inside activity.launch so the click returns at once; the
                        // file is then opened as image/jpg.
                        val localFile = activity.appStore.getAvatarOrCoverFile(
                            activity.userProfile.avatar,
                            activity.userProfile.id,
                            "AVATAR"
                        )
                        activity.feature.openImageFile(localFile, "image/jpg")
                    }
                }
            }
            2 -> {
                val cover = activity.userProfile.cover
                // Same rule as the avatar branch, fetched with the "COVER" tag instead of
                // "AVATAR".
                if (cover != null && !TextUtils.isEmpty(cover) && activity.userProfile.active) {
                    activity.launch {
                        val localFile = activity.appStore.getAvatarOrCoverFile(
                            activity.userProfile.cover,
                            activity.userProfile.id,
                            "COVER"
                        )
                        activity.feature.openImageFile(localFile, "image/jpg")
                    }
                }
            }
            3 -> {
                val currentActivity = activity
                val viewModel = currentActivity.viewModel
                // Only users allowed to manage this profile get the edit sheet; for everyone else
                // the click is ignored.
                if (viewModel.canManageUser()) {
                    val avatarData = viewModel.avatarLiveData.value
                    // A null or blank avatar counts as none; the trailing true here is false in
                    // the cover branch.
                    val hasAvatar = !avatarData.isNullOrBlank()
                    val fragment = AvatarOrCoverBottomSheet(
                        ContactDetailsClickListener(currentActivity, 9),
                        ContactDetailsClickListener(currentActivity, 10),
                        hasAvatar, true
                    )
                    // Both edit sheets share this fragment tag.
                    fragment.show(currentActivity.supportFragmentManager, "EditAvatarOrCoverBottomSheetFragment")
                }
            }
            4 -> {
                val currentActivity = activity
                val viewModel = currentActivity.viewModel
                if (viewModel.canManageUser()) {
                    val coverData = viewModel.coverLiveData.value
                    val hasCover = !coverData.isNullOrBlank()
                    val fragment = AvatarOrCoverBottomSheet(
                        ContactDetailsClickListener(currentActivity, 11),
                        ContactDetailsClickListener(currentActivity, 12),
                        hasCover, false
                    )
                    fragment.show(currentActivity.supportFragmentManager, "EditAvatarOrCoverBottomSheetFragment")
                }
            }
            5 -> {
                // The call sheet action is built and invoked inside the activity's coroutine.
                activity.launch(
                    block = { ShowCallSheetAction(activity)() }
                )
            }
            6 -> {
                activity.launch(
                    block = { LoadContactCoroutine(activity)() }
                )
            }
            7 -> {
                val email = activity.userProfile.email
                // Only a non-empty email is shared, through a chooser titled with
                // shared_choose_app.
                if (email != null && !TextUtils.isEmpty(email)) {
                    val handler = activity.intentHandler.value
                    val chooserTitle = activity.resources.getString(R.string.shared_choose_app)
                    handler.shareText(email, chooserTitle)
                }
            }
            8 -> {
                activity.onBackPressed()
            }
            // This branch matches code 11 except for the crop ratio and the request code, which is
            // 101 here and 102 there. Keep the rest aligned.
            9 -> {
                // Square avatar crop from the gallery
                val picker = ImagePicker.with(activity).crop(1.0f, 1.0f).galleryOnly().compress(1024)
                // Cropped, compressed output is written under the app cache's photos directory.
                picker.saveDir(activity.cacheDir.absolutePath + "/photos")
                picker.start(101)
            }
            10 -> {
                val viewModel = activity.viewModel
                // Setting null clears the avatar, and observers of avatarLiveData then see no
                // avatar.
                viewModel.avatarLiveData.value = null
            }
            11 -> {
                // Wide 6:1 cover crop from the gallery
                val picker = ImagePicker.with(activity).crop(6.0f, 1.0f).galleryOnly().compress(1024)
                picker.saveDir(activity.cacheDir.absolutePath + "/photos")
                picker.start(102)
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.coverLiveData.value = null
            }
        }
    }
}
