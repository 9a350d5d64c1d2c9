/*
 * Resolves avatar and cover image URLs and loads them into views through Glide, falling back to
 * coloured shapes with initials when a contact has no image, and keeps per-contact JPEG copies on
 * disk. A raw URL usually gets an imageSize query parameter from applyImageSizeParameter, then
 * passes through imageUrlFormatter.formatUrl before Glide loads it. Paths containing the package
 * marker are instead read from disk through loadFileImage. Most requests share the injected
 * RequestManager. The disk copies are named by getAvatarOrCoverFile and are fetched on a
 * background thread with the blocking fetchBitmap.
 */
package app.image

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common2.ApiUrlProvider
import app.common2.CurrentUserMatcher
import app.common2.PreviewUrlBuilder
import app.common2.dpToPx
import app.logging.log
import app.model.Contact
import app.sync.isOnline
import app.ui.crossfade.CrossFadeFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.quaranix.reisser.engage.android.R
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Holds no mutable state of its own, so one instance can serve many views. Each view's current
 * request is tracked by Glide through the injected RequestManager.
 */
class AvatarImageLoader(
    val imageUrlFormatter: ApiUrlProvider,
    @JvmField
    val attachmentsImageUrlFormatter: PreviewUrlBuilder,
    @JvmField
    val glide: RequestManager,
    val contactUtils: CurrentUserMatcher,
    val application: Context,
) {
    /**
     * The query key and the size codes placed in it. Medium is used for avatars, extra-large for
     * covers and cached files, and large is the default.
     */
    private val imageSizeParameter = "imageSize"
    private val mediumSize = "M"
    private val largeSize = "L"
    private val xlargeSize = "XL"

    /**
     * Adds imageSize only when the key is missing or blank; a non-blank value already in the URL
     * is kept. For example, "x?imageSize=M" with "XL" stays as "x?imageSize=M", while "x" becomes
     * "x?imageSize=XL".
     */
    fun applyImageSizeParameter(uri: Uri, imageSize: String = largeSize): Uri {
        return when {
            // getQueryParameter gives null when the key is absent. Comparing with false sends both
            // the null case and the blank case into the append branch.
            uri.getQueryParameter(imageSizeParameter)?.isBlank() != false -> {
                uri.buildUpon()
                    .appendQueryParameter(imageSizeParameter, imageSize)
                    .build()
            }

            else -> {
                uri
            }
        }
    }

    /**
     * Decodes at full ARGB_8888 quality and caches both source and decoded data. The URL is
     * resolved by getImageUrlBySize.
     */
    fun loadBitmap(url: String, imageSize: String): RequestBuilder<Bitmap> {
        return glide.asBitmap()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(getImageUrlBySize(url, imageSize))
    }

    /**
     * An empty size returns the formatted URL untouched. Otherwise the inner call sets the
     * requested size, and the outer call only adds the large size if the inner one left the key
     * blank. For example, "XL" gives "...?imageSize=XL", which the outer call leaves as it is.
     */
    fun getImageUrlBySize(url: String, imageSize: String): Uri {
        return when {
            imageSize.isEmpty() -> {
                Uri.parse(imageUrlFormatter.formatUrl(url))
            }

            else -> {
                applyImageSizeParameter(
                    applyImageSizeParameter(Uri.parse(imageUrlFormatter.formatUrl(url)), imageSize),
                    largeSize,
                )
            }
        }
    }

    /**
     * Does nothing when there is no cover view. A blank cover shows the colour view and hides the
     * image, and the invisible image still keeps its layout space.
     */
    fun setPersonCover(contact: Contact, cover: ImageView?, colorCover: View?) {
        cover?.let { image ->
            val coverUrl = contact.cover
            if (coverUrl.isNullOrBlank()) {
                image.visibility = View.INVISIBLE
                colorCover?.visibility = View.VISIBLE
            } else {
                image.visibility = View.VISIBLE
                colorCover?.visibility = View.INVISIBLE

                // Starts a bitmap load into the same view. The request built below and bound with
                // into on that view takes the view over from it.
                loadBitmap(url = coverUrl, imageSize = xlargeSize)
                    .into(image)

                val targetUrl = when {
                    // Locally stored files are loaded straight from disk
                    coverUrl.contains("org.example.app") -> {
                        loadFileImage(coverUrl)
                    }

                    else -> {
                        // The outer call falls back to the default large size, so it changes
                        // nothing once the inner call has set XL. The gradient drawable appears if
                        // the remote load fails.
                        applyImageSizeParameter(applyImageSizeParameter(Uri.parse(coverUrl), xlargeSize))
                            .let(Uri::toString)
                            .run(imageUrlFormatter::formatUrl)
                            .run(glide::load)
                            .transition(DrawableTransitionOptions().transition(CrossFadeFactory()))
                            .dontAnimate()
                            .apply(
                                RequestOptions()
                                    .error(R.drawable.page_cover_gradient_background),
                            )
                    }
                }

                // Clears the previous contact's picture so it does not show while the new one
                // cross-fades in.
                image.setImageBitmap(null)

                targetUrl.apply(RequestOptions().centerCrop())
                    .transition(DrawableTransitionOptions().transition(CrossFadeFactory()))
                    .into(image)
            }
        }
    }

    /**
     * Returns at once without an image view. With no avatar, it shows uppercase initials over a
     * circle filled with the parsed colour. Otherwise it hides the label entirely and loads a
     * circular medium-size avatar.
     */
    fun setAvatar(
        avatar: String?,
        color: String?,
        displayNameInitials: String,
        image: ImageView?,
        label: TextView?,
    ) {
        if (image == null) return

        // DST mode draws only the destination, so any tint set on the view does not colour the
        // avatar.
        image.setImageTintMode(PorterDuff.Mode.DST)

        when {
            // Blank strings count as no avatar here, unlike setPersonAvatar, which only checks for
            // empty.
            avatar.isNullOrBlank() -> {
                label?.run {
                    text = displayNameInitials.uppercase(Locale.getDefault())
                    visibility = View.VISIBLE
                }

                ColorDrawable(contactUtils.parseColorOrDefault(color))
                    .let(glide::load)
                    .apply(RequestOptions().centerCrop().circleCrop())
                    .into(image)
            }

            else -> {
                label?.visibility = View.GONE

                // Drops the old bitmap before the request starts, so a recycled row does not show
                // another contact's face.
                image.setImageBitmap(null)

                val target = when {
                    // Locally stored files are loaded straight from disk
                    avatar.contains("org.example.app") -> {
                        loadFileImage(avatar)
                    }

                    else -> {
                        applyImageSizeParameter(applyImageSizeParameter(Uri.parse(avatar), mediumSize))
                            .let(Uri::toString)
                            .run { loadPersonAvatar(this) }
                    }
                }

                target
                    .apply(RequestOptions().centerCrop().circleCrop())
                    .transition(DrawableTransitionOptions().transition(CrossFadeFactory()))
                    .into(image)
            }
        }
    }

    /** A contact's avatar, under the name the contact rows call. */
    fun loadAvatar(contact: Contact, image: ImageView?, label: TextView?) = setAvatar(contact, image, label)

    /** A contact's avatar, or its initials on its colour when it has none. */
    fun setContactAvatar(contact: Contact, image: ImageView?, label: TextView?) = setAvatar(contact, image, label)

    /**
     * Unpacks the contact's avatar, colour and initials into the main overload.
     */
    fun setAvatar(contact: Contact, image: ImageView?, label: TextView?) {
        setAvatar(contact.avatar, contact.color, contact.displayNameInitials, image, label)
    }

    /** Cancels the load into [target] and frees what it held (Glide's RequestManager.clear). */
    fun clear(target: com.bumptech.glide.request.target.Target<*>) = glide.clear(target)

    fun loadFileImage(path: String): RequestBuilder<Drawable> =
        glide.load("file://$path")


    /**
     * Same URL resolution and caching as loadBitmap, but decoded as an animated GIF.
     */
    fun loadGif(url: String, imageSize: String): RequestBuilder<GifDrawable> {
        return glide.asGif()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(getImageUrlBySize(url, imageSize))
    }

    /**
     * Uses a manager bound to the application context rather than the injected one. The URL is not
     * formatted, and only a placeholder is set, with no error image.
     */
    fun loadImage(url: String): RequestBuilder<Drawable> {
        return Glide.with(application).run {
            load(url)
                .transition(DrawableTransitionOptions().transition(CrossFadeFactory()))
                .apply(
                    RequestOptions().placeholder(R.drawable.ic_image_place_holder),
                )
        }
    }

    /**
     * Formats the URL and shows the placeholder both while loading and after a failure.
     */
    fun loadImageWithPlaceholder(url: String): RequestBuilder<Drawable> {
        return glide.load(imageUrlFormatter.formatUrl(url))
            .transition(DrawableTransitionOptions().transition(CrossFadeFactory()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_image_place_holder)
                    .error(R.drawable.ic_image_place_holder),
            )
    }

    /**
     * Formats the URL and shows the person placeholder both while loading and on error. Callers
     * add their own cropping or transforms.
     */
    fun loadPersonAvatar(url: String): RequestBuilder<Drawable> {
        return glide.load(imageUrlFormatter.formatUrl(url))
            .transition(DrawableTransitionOptions().transition(CrossFadeFactory()))
            .dontAnimate()
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_person_placeholder)
                    .error(R.drawable.ic_person_placeholder),
            )
    }

    /** [setPersonAvatar] in the argument order that names the initials view before the image view. */
    fun setPersonAvatar(
        imageUrl: String?,
        initials: String?,
        colors: String?,
        initialsView: TextView?,
        iconView: ImageView?,
    ) = setPersonAvatar(imageUrl, initials, colors, iconView, initialsView)

    /**
     * Unlike setAvatar, it keeps initials as given and rounds corners by 4dp instead of cropping
     * to a circle. It treats a blank but non-empty URL as a remote load.
     */
    fun setPersonAvatar(
        avatarUrl: String?,
        displayNameInitials: String?,
        color: String?,
        image: ImageView?,
        label: TextView?,
    ) {
        if (image == null) return

        image.setImageTintMode(PorterDuff.Mode.DST)

        when {
            avatarUrl.isNullOrEmpty() -> {
                label?.run {
                    visibility = View.VISIBLE
                    text = displayNameInitials
                }

                val avatarColor = contactUtils.parseColorOrDefault(color)
                image.visibility = View.VISIBLE

                ColorDrawable(avatarColor)
                    .let(glide::load)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(image.context.dpToPx(4)),
                    )
                    .into(image)
            }

            else -> {
                // The label is not hidden here. AvatarLoadListener switches between label and
                // image once the load ends.
                loadPersonAvatar(avatarUrl)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(image.context.dpToPx(4)),
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(AvatarLoadListener(image, label, displayNameInitials))
                    .into(image)
            }
        }
    }

    /**
     * Returns at once for a blank URL or when a file for this contact and modified value already
     * exists. Otherwise it deletes the contact's other files in the mode folder and downloads the
     * XL image on a new thread.
     */
    fun cacheAvatarOrCover(imageURL: String?, personId: String, mode: String) {
        if (imageURL.isNullOrBlank()) {
            return
        }

        val androidContext = application

        val cw = ContextWrapper(androidContext)
        val storageDir = File(cw.cacheDir, mode)

        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        val avatarOrCoverFile = getAvatarOrCoverFile(imageURL, personId, mode)

        val isFileExists = avatarOrCoverFile.exists()
        if (isFileExists) {
            return
        }
        // The checked path is built from personId and mode, so this holds whenever the code
        // reaches it.
        val isNotExistForContact =
            avatarOrCoverFile.path.contains(personId) &&
                avatarOrCoverFile.path
                    .contains(mode)
        if (isNotExistForContact) {
            // Removes copies saved under an older modified value. Example: saving "7-b.jpg"
            // deletes "7-a.jpg".
            storageDir.listFiles { file -> file.name.startsWith("$personId-") }?.forEach { it.delete() }
        }
        // fetchBitmap waits on Glide's future, which cannot run on the main thread, so the
        // download runs on its own thread.
        thread {
            val parsedImageUri = Uri.parse(imageURL)
            val imageMediaUrl = applyImageSizeParameter(parsedImageUri, xlargeSize).toString()
            val directUrl = imageUrlFormatter.formatUrl(imageMediaUrl)
            val bitmap = directUrl?.let { fetchBitmap(it) }

            bitmap?.let {
                val avatarFile = getAvatarOrCoverFile(imageURL, personId, mode)
                try {
                    val fos = FileOutputStream(avatarFile)
                    try {
                        // Writes at JPEG quality 100. If writing fails, the partial file is
                        // deleted so a later call does not see it and skip the download.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    } finally {
                        fos.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    avatarFile.delete()
                }
            }
        }
    }

    /**
     * Builds <cacheDir>/<mode>/<contactId>-<modified>.jpg. A missing modified parameter or null
     * mode is written as the text "null". For example, mode "covers", id "7" and "?modified=a/b"
     * give "covers/7-a_b.jpg".
     */
    fun getAvatarOrCoverFile(imageURL: String?, contactId: String, mode: String?): File {
        val avatarFilePath =
            "$mode${File.separator}$contactId-${
                Uri.parse(imageURL.orEmpty())
                    .getQueryParameter("modified")
                    ?.let(::toFileNamePart)
            }.jpg"
        val androidContext = application
        val cw = ContextWrapper(androidContext)
        return File(cw.cacheDir, avatarFilePath)
    }

    /**
     * Turns path separators in the value into underscores, so the file stays directly inside the
     * mode folder.
     */
    private fun toFileNamePart(value: String): String =
        value.replace('/', '_')
            .replace('\\', '_')
            .replace(File.separatorChar, '_')

    /**
     * Blocks until Glide decodes the image at its source size. It returns null for an empty URL or
     * any load error, which is logged.
     */
    fun fetchBitmap(url: String): Bitmap? {
        if (url.isEmpty()) {
            return null
        }
        // The connectivity result does not gate the download
        application.isOnline()
        return try {
            glide
                .asBitmap()
                .load(url)
                .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .get()
        } catch (e: Exception) {
            e.log()
            null
        }
    }

    /**
     * Decides which view stays visible once a remote avatar has finished loading.
     */
    class AvatarLoadListener(
        private val imageView: ImageView,
        private val labelView: TextView?,
        private val initials: String?,
    ) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            imageView.visibility = View.VISIBLE
            labelView?.visibility = View.INVISIBLE
            // False lets Glide still place the drawable into the view.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            imageView.visibility = View.INVISIBLE

            if (labelView != null) {
                labelView.visibility = View.VISIBLE
                labelView.text = initials
            }
            // True tells Glide the failure is handled, so the target's error placeholder is not
            // shown and only the initials remain.
            return true
        }
    }
}
