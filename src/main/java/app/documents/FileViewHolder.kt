/*
 * Row holder that carries its view plus the adapter's listener, margin flag and author flag, which
 * are read while binding.
 */
package app.documents

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FileViewHolder(
    val view: View,
    @JvmField
    val fileListener: FileActionListener,
    val useMargins: Boolean,
    val showAuthor: Boolean
) : RecyclerView.ViewHolder(view)
