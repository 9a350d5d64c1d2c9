package styles

import com.quaranix.reisser.engage.android.R

/** The attribute sets the custom views read from their layout tags. */
object Styleables {

    /** AttachmentDocs: index 0 the name's line limit, index 1 whether the description shows. */
    @JvmField
    val AttachmentDocs: IntArray = R.styleable.AttachmentDocs
}
