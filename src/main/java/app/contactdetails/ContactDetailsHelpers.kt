package app.contactdetails

import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import app.image.AvatarImageLoader
import app.model.Contact
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Hands window insets on unchanged, so the views below the profile's app bar receive them too. */
object PassThroughInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets = insets
}

/** The profile screen's loading state before its view model reports one: not loading. */
val defaultLoadingState: LiveData<Boolean> = MutableLiveData(false)

/** Shows a picked image file (the avatar draft) in the profile header; no file leaves it as it is. */
fun AvatarImageLoader.loadAvatar(image: ImageView, path: String?) {
    if (!path.isNullOrBlank()) loadFileImage(path).into(image)
}

/** The icon shown beside a profile field, by the field's key (the contact's own field icons). */
fun Contact.iconResFor(key: String): Int? = getFieldIcon(key)
