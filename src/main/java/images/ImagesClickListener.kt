package images

import android.view.View
import app.features.BaseScreen
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** A tap on a post's image group opens its images in the photo viewer. */
class ImagesClickListener(
    private val screen: BaseScreen,
    private val images: List<Attachment>
) : View.OnClickListener {

    override fun onClick(view: View?) {
        screen.featureModule.openPhotoDetails(images)
    }
}
