/*
 * Wraps a mutable list and publishes ListChange events to subscribers; add and remove lock on the
 * delegate and emit only when the delegate reports a change, while clear emits on every call.
 */
package app.list

import io.reactivex.subjects.PublishSubject

/**
 * 任意の [MutableList] を拡張することで各種操作への反応イベントをフックするデータ型
 *
 * @param delegate 保持要素データ
 */
class ObservableList<T>(private val delegate: MutableList<T>) : MutableList<T> by delegate {

    constructor() : this(mutableListOf())

    val changes = PublishSubject.create<ListChange>()

    override val size: Int
        get() = delegate.size

    /** @return 変更発生時 */
    override fun add(element: T): Boolean = synchronized(delegate) {
        delegate.add(element)
            .also { if (it) changes.onNext(ListChange.Inserted(element)) }
    }

    override fun clear() {
        synchronized(delegate) { delegate.clear() }
        // Emitted outside the lock, even when the list was already empty.
        changes.onNext(ListChange.Cleared)
    }

    override fun removeAt(index: Int): T = delegate.removeAt(index)

    /** @return 変更発生時 */
    override fun remove(element: T): Boolean = synchronized(delegate) {
        delegate.remove(element)
            .also { if (it) changes.onNext(ListChange.Removed(element)) }
    }

}
