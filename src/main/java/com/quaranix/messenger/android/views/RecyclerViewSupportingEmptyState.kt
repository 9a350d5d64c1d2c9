/*
 * A RecyclerView that switches itself, an optional progress bar and an optional empty view
 * according to stateView, so that only one of them shows. It starts in LOADING. setAdapter moves
 * an EmptyStateObserver onto each new adapter and notifies it once right away. updateStateView
 * maps an adapter with no items to EMPTY_STATE, and anything else, including no adapter, to
 * NORMAL.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.EmptyStateObserver

class RecyclerViewSupportingEmptyState(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    var emptyView: View? = null
    var progressBar: ProgressBar? = null
    /**
     * Setting null falls into the else branch and leaves every visibility as it was; the progress
     * and empty views are skipped when unset.
     */
    var stateView: ViewState? = ViewState.LOADING
        set(value) {
            field = value
            when(value) {
                ViewState.LOADING -> {
                    progressBar?.isVisible = true
                    isVisible = false
                    emptyView?.isVisible = false
                }
                ViewState.NORMAL -> {
                    progressBar?.isVisible = false
                    isVisible = true
                    emptyView?.isVisible = false
                }
                ViewState.EMPTY_STATE -> {
                    progressBar?.isVisible = false
                    isVisible = false
                    emptyView?.isVisible = true
                }
                else -> {
                }
            }
        }
    private val adapterDataObserver: RecyclerView.AdapterDataObserver = EmptyStateObserver(this)

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Unregistering first stops the replaced adapter from reporting changes into this view.
        this.adapter?.unregisterAdapterDataObserver(adapterDataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(adapterDataObserver)
        // Fires the observer once, so the new adapter's initial contents are reflected without
        // waiting for a change.
        adapterDataObserver.onChanged()
    }

    /** The view shown instead of the list while the adapter is empty, set by a call. */
    @JvmName("assignEmptyView")
    fun setEmptyView(view: View?) {
        emptyView = view
    }

    fun updateStateView() {
        val currentAdapter = adapter
        // Example: an adapter with 0 items gives EMPTY_STATE, one with 3 items gives NORMAL, and a
        // null adapter also gives NORMAL.
        stateView = if (currentAdapter != null && currentAdapter.itemCount == 0) {
            ViewState.EMPTY_STATE
        } else {
            ViewState.NORMAL
        }
    }

    enum class ViewState {
        LOADING, NORMAL, EMPTY_STATE
    }
}
