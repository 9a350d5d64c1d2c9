package app.chat.attachment

import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.postDelayedAfterItemAnimation] in the call form that names the list first.
 */
fun postDelayedAfterItemAnimation(recyclerView: RecyclerView, block: RecyclerView.() -> Unit) =
    recyclerView.postDelayedAfterItemAnimation(block)
