/*
 * Lays out up to three image attachments in fixed slots and labels any others with a "+N" count.
 * setImages chooses how many slots to show from the list size. It loads each slot through
 * loadImage with a circular progress placeholder and an error image, sets each slot's gif badge,
 * and then lets setMoreCountText decide whether the last visible slot shows a count. The same
 * binding is reused on every call, so each call resets what an earlier call may have left visible.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.AvatarImageLoader
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import app.ui.binding.ViewImageGroupBinding
import androidx.core.content.ContextCompat

/**
 * Both default style arguments are zero, so no theme attribute or style resource supplies
 * defaults; only attrs from the layout apply.
 */
class ImageGroupView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, DEFAULT_FLAGS, DEFAULT_FLAGS) {
    val binding = ViewImageGroupBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The slot becomes visible even when the attachment has no downloadUrl; in that case the chain
     * is null, and neither the placeholder nor the error image is applied.
     */
    fun ImageView.loadImage(imageLoader: AvatarImageLoader, attachment: Attachment) {
        visibility = View.VISIBLE

        val progressCircular = attachment.downloadUrl
            ?.let { imageLoader.loadBitmap(it, "M") }?.placeholder(
                CircularProgressDrawable(this@ImageGroupView.context).apply {
                    strokeWidth = 5f
                    centerRadius = 40f
                    setColorSchemeColors(
                        ContextCompat.getColor(this@ImageGroupView.context, R.color.action_color)
                    )
                    start()
                }
            )

        progressCircular?.error(R.drawable.ic_image_place_holder)
            ?.into(this)
    }

    /**
     * With no usable total, the count is the number of attachments beyond the three slots; a
     * positive total is shown as given, not reduced by three. Example: 5 attachments and no total
     * give "+2", while 5 attachments with a total of 7 give "+7".
     */
    private fun setMoreCountText(textView: TextView, calculatedTotalNumberOfImages: Int?, numberOfImageUrls: Int) {
        val moreImageText = if (calculatedTotalNumberOfImages == null || calculatedTotalNumberOfImages <= 0) {
            numberOfImageUrls - 3
        } else {
            calculatedTotalNumberOfImages
        }
        // Zero or a negative value leaves the label as setImages left it, which is hidden.
        // Example: 1 attachment and no total give 1 - 3 = -2, so no label.
        if (moreImageText > 0) {
            textView.text = "+%s".format(moreImageText)
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * @param calculatedTotalNumberOfImages the total number to display as "+X"
     */
    fun setImages(imageUrls: List<Attachment>, imageLoader: AvatarImageLoader, calculatedTotalNumberOfImages: Int? = null) {
        // An empty list returns before anything changes, so the view keeps the visibility and
        // images it already had.
        if (imageUrls.isEmpty()) return

        visibility = View.VISIBLE
        // A count label left from an earlier binding on another slot is hidden first.
        binding.imageViewGroup1.moreImageCountTextView.visibility = View.GONE
        binding.imageViewGroup2.moreImageCountTextView.visibility = View.GONE
        binding.imageViewGroup3.moreImageCountTextView.visibility = View.GONE

        // The number of visible slots is the list size capped at three, and the count label always
        // goes on the last visible slot; the first slot's root visibility is never set here.
        when (imageUrls.size) {
            1 -> {
                binding.imageViewGroup1.imageView.loadImage(imageLoader, imageUrls[0])

                // Slots two and three are hidden, not cleared, so they keep any images from an
                // earlier call.
                binding.imageViewGroup2.root.visibility = View.GONE
                binding.imageViewGroup3.root.visibility = View.GONE

                binding.imageViewGroup1.gifIndicator.visibility =
                    if (imageUrls.first().isGif()) View.VISIBLE else View.GONE

                val moreImageTextView = binding.imageViewGroup1.moreImageCountTextView
                setMoreCountText(moreImageTextView, calculatedTotalNumberOfImages, imageUrls.size)
            }
            2 -> {
                binding.imageViewGroup1.imageView.loadImage(imageLoader, imageUrls[0])
                binding.imageViewGroup2.imageView.loadImage(imageLoader, imageUrls[1])

                binding.imageViewGroup1.gifIndicator.visibility =
                    if (imageUrls[0].isGif()) View.VISIBLE else View.GONE
                binding.imageViewGroup2.gifIndicator.visibility =
                    if (imageUrls[1].isGif()) View.VISIBLE else View.GONE
                // Slot two is shown here because a previous single-image call may have hidden it.
                binding.imageViewGroup2.root.visibility = View.VISIBLE
                binding.imageViewGroup3.root.visibility = View.GONE

                val moreImageText = binding.imageViewGroup2.moreImageCountTextView
                setMoreCountText(moreImageText, calculatedTotalNumberOfImages, imageUrls.size)
            }
            // Exactly three attachments with no total give 3 - 3 = 0, so no count label appears.
            3 -> {
                binding.imageViewGroup2.root.visibility = View.VISIBLE
                binding.imageViewGroup3.root.visibility = View.VISIBLE
                binding.imageViewGroup1.imageView.loadImage(imageLoader, imageUrls.first())
                binding.imageViewGroup2.imageView.loadImage(imageLoader, imageUrls[1])
                binding.imageViewGroup3.imageView.loadImage(imageLoader, imageUrls[2])

                binding.imageViewGroup1.gifIndicator.visibility =
                    if (imageUrls[0].isGif()) View.VISIBLE else View.GONE
                binding.imageViewGroup2.gifIndicator.visibility =
                    if (imageUrls[1].isGif()) View.VISIBLE else View.GONE
                binding.imageViewGroup3.gifIndicator.visibility =
                    if (imageUrls[2].isGif()) View.VISIBLE else View.GONE

                val moreImageText = binding.imageViewGroup3.moreImageCountTextView
                setMoreCountText(moreImageText, calculatedTotalNumberOfImages, imageUrls.size)
            }
            else -> {
                binding.imageViewGroup2.root.visibility = View.VISIBLE
                binding.imageViewGroup3.root.visibility = View.VISIBLE
                binding.imageViewGroup1.imageView.loadImage(imageLoader, imageUrls.first())
                binding.imageViewGroup2.imageView.loadImage(imageLoader, imageUrls[1])
                binding.imageViewGroup3.imageView.loadImage(imageLoader, imageUrls[2])

                binding.imageViewGroup1.gifIndicator.visibility =
                    if (imageUrls[0].isGif()) View.VISIBLE else View.GONE
                binding.imageViewGroup2.gifIndicator.visibility =
                    if (imageUrls[1].isGif()) View.VISIBLE else View.GONE
                binding.imageViewGroup3.gifIndicator.visibility =
                    if (imageUrls[2].isGif()) View.VISIBLE else View.GONE

                val moreImageText = binding.imageViewGroup3.moreImageCountTextView
                setMoreCountText(moreImageText, calculatedTotalNumberOfImages, imageUrls.size)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
