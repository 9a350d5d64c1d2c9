/*
 * Pages an ObservableList by counting and slicing it and mapping each slice to UI items, and
 * invalidates itself on the first list change after construction.
 */
package app.list

import io.reactivex.Observable
import io.reactivex.Scheduler
import app.error.ErrorHandler

/**
 * [ObservableList] の内容を提供するデータソース
 *
 * @param L リストとして保持する要素型
 */
abstract class ListPositionalDataSource<L, R : ListItem<*>>(
    errorHandler: ErrorHandler,
    /** メインスレッドの Scheduler */
    mainScheduler: Scheduler,
    /** データベースアクセスに使用する Scheduler */
    backgroundScheduler: Scheduler,
    val list: ObservableList<out L>
) : BaseRxPositionalDataSource<R>(errorHandler, mainScheduler, backgroundScheduler) {

    /**
     * The immediate Unit is dropped by the base skip(1), so the next list change triggers
     * invalidate.
     */
    override fun dataSourceChanged(): Observable<Unit> = Observable.just(Unit)
        .mergeWith(list.changes.hide()
            .map { Unit })

    override fun countItems(): Int = list.size

    /**
     * toList copies the slice before mapping on dbScheduler; for example, start 20 and count 10
     * takes indexes 20 to 29.
     */
    override fun loadItems(startPosition: Long, count: Long): Observable<List<R>> = Observable
        .just(list.subList(startPosition.toInt(), (startPosition + count).toInt()).toList())
        .observeOn(dbScheduler)
        .map { it.map(::mapToUiItem) }

    abstract fun mapToUiItem(item: L): R

    companion object {

        /**
         * DataSource の id (position) に対応する初期値
         */
        const val INITIAL_POSITION = 0

    }

    /**
     * Runs here rather than in the base class, because dataSourceChanged reads list, which is set
     * only by this constructor.
     */
    init {
        observeDataSourceChanges()
    }

}
