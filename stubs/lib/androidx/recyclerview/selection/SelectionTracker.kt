// Replacement for androidx.recyclerview:recyclerview-selection (not served here): the members the
// chat list calls. A long press (touch or performLongClick) on an item selects it; while anything
// is selected, a tap on an item toggles it. Observers hear of every change.
package androidx.recyclerview.selection

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SelectionTracker<K> private constructor(
    private val recyclerView: RecyclerView,
    private val keyProvider: ItemKeyProvider<K>,
    private val detailsLookup: ItemDetailsLookup<K>,
    private val predicate: SelectionPredicate<K>
) {
    private val current = Selection<K>()
    private val observers = ArrayList<SelectionObserver<K>>()

    fun getSelection(): Selection<K> = current

    fun hasSelection(): Boolean = !current.isEmpty()

    fun isSelected(key: K?): Boolean = current.contains(key)

    fun addObserver(observer: SelectionObserver<K>) {
        observers.add(observer)
    }

    fun select(key: K): Boolean {
        if (current.contains(key) || !predicate.canSetStateForKey(key, true)) return false
        if (!predicate.canSelectMultiple()) clearSelection()
        current.keys.add(key)
        notifyItem(key, true)
        return true
    }

    /**
     * Deselecting never asks the predicate here, whereas the library's tracker refuses it when
     * canSetStateForKey(key, false) returns false.
     */
    fun deselect(key: K): Boolean {
        if (!current.keys.remove(key)) return false
        notifyItem(key, false)
        return true
    }

    fun clearSelection(): Boolean {
        if (current.isEmpty()) return false
        for (key in current.keys.toList()) {
            current.keys.remove(key)
            notifyItem(key, false)
        }
        return true
    }

    private fun toggle(key: K) {
        if (!deselect(key)) select(key)
    }

    /**
     * Observers get onSelectionChanged after every single key, so clearing three selected keys
     * fires it three times; the library's tracker fires it once per operation.
     */
    private fun notifyItem(key: K, selected: Boolean) {
        val position = keyProvider.getPosition(key)
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.adapter?.notifyItemChanged(position, SELECTION_CHANGED_MARKER)
        }
        observers.forEach { it.onItemStateChanged(key, selected) }
        observers.forEach { it.onSelectionChanged() }
    }

    private fun keyAt(child: View): K? {
        val position = recyclerView.getChildAdapterPosition(child)
        return if (position == RecyclerView.NO_POSITION) null else keyProvider.getKey(position)
    }

    private fun attach() {
        val gestures = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                detailsLookup.getItemDetails(e)?.getSelectionKey()?.let { select(it) }
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestures.onTouchEvent(e)
                if (hasSelection() && e.actionMasked == MotionEvent.ACTION_UP) {
                    val key = detailsLookup.getItemDetails(e)?.getSelectionKey() ?: return false
                    toggle(key)
                    return true
                }
                return false
            }
        })
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnLongClickListener { child ->
                    val key = keyAt(child) ?: return@setOnLongClickListener false
                    toggle(key)
                    true
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    abstract class SelectionObserver<K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}
        open fun onSelectionChanged() {}
    }

    abstract class SelectionPredicate<K> {
        abstract fun canSetStateForKey(key: K, nextState: Boolean): Boolean
        open fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean = true
        abstract fun canSelectMultiple(): Boolean
    }

    /**
     * selectionId and storage are kept but never read, and the tracker has no onSaveInstanceState
     * or onRestoreInstanceState, so a selection does not survive recreation as it can with the
     * library.
     */
    class Builder<K>(
        private val selectionId: String,
        private val recyclerView: RecyclerView,
        private val keyProvider: ItemKeyProvider<K>,
        private val detailsLookup: ItemDetailsLookup<K>,
        private val storage: StorageStrategy<K>
    ) {
        private var predicate: SelectionPredicate<K> = SelectionPredicates.createSelectAnything()

        fun withSelectionPredicate(predicate: SelectionPredicate<K>): Builder<K> {
            this.predicate = predicate
            return this
        }

        fun build(): SelectionTracker<K> =
            SelectionTracker(recyclerView, keyProvider, detailsLookup, predicate).also { it.attach() }
    }

    companion object {
        const val SELECTION_CHANGED_MARKER = "Selection-Changed"
    }
}
