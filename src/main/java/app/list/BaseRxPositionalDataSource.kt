package app.list

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import di.DiConsumers
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import app.error.ErrorHandler

@SuppressLint("RxJava2SubscribeMissingOnError")
abstract class BaseRxPositionalDataSource<T : ListItem<*>>(
    private val errorHandler: ErrorHandler,
    /** メインスレッドの Scheduler */
    private val mainScheduler: Scheduler,
    /** データベースアクセスに使用する Scheduler */
    val dbScheduler: Scheduler
) : PositionalDataSource<T>() {

    val isLoading = MutableLiveData<Boolean>()

    val disposables = CompositeDisposable()

    /**
     * skip(1) drops the value emitted at subscription. take(1) invalidates only on the first later
     * change, because an invalidated source is never reused.
     */
    fun observeDataSourceChanges() {
        addInvalidatedCallback(invalidateCallback)
        dataSourceChanged()
            .skip(1)
            .take(1)
            .observeOn(mainScheduler)
            .subscribe({ invalidate() }, errorHandler::handle)
            .addTo(disposables)
    }

    /** Stops observing changes once this data source has been invalidated */
    val invalidateCallback: () -> Unit = {
        disposables.clear()
        removeInvalidatedCallback(invalidateCallback)
    }

    abstract fun dataSourceChanged(): Observable<Unit>

    abstract fun countItems(): Int

    abstract fun loadItems(startPosition: Long, count: Long): Observable<List<T>>

    override fun loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<T>) {
        // Runs synchronously. An empty source reports position 0 and total 0 without calling
        // loadItems.
        val totalCount = countItems()

        if (totalCount == 0) {
            callback.onResult(emptyList(), 0, 0)
        } else {
            // bound the size requested, based on known count
            val position = computeInitialLoadPosition(params, totalCount)
            // For example, total 50, position 40 and requested 20 give loadSize 10.
            val loadSize = computeInitialLoadSize(params, position, totalCount)

            isLoading.postValue(true)

            // blockingFirst holds the calling thread until loadItems emits its first list.
            loadItems(position.toLong(), loadSize.toLong())
                .observeOn(dbScheduler)
                .blockingFirst().let {
                    isLoading.postValue(false)
                    // With a total count, onResult needs exactly loadSize items. Any other size
                    // invalidates the source, and this callback is not called.
                    if (it.size == loadSize) {
                        callback.onResult(it, position, totalCount)
                    } else {
                        // Incomplete result, invalidate the data source so it is reloaded
                        invalidate()
                    }
                }
        }
    }

    /**
     * Called to load a range of data from database. Create an [Observable] to manage when database
     * access is performed and specify how the original callback is notified of new data.
     *
     * @param params    Parameters of the requested range
     * @param callback  A callback to be called with the data.
     */
    override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<T>) {
        // isLoading turns true before the load starts and false when it ends or is disposed.
        // eager=true resets it before subscribers see the terminal event.
        Observable.using<List<T>, Unit>({
            isLoading.postValue(true)
        }, {
            loadItems(params.startPosition.toLong(), params.loadSize.toLong())
        }, {
            isLoading.postValue(false)
        }, true)
            .subscribe({ callback.onResult(it) }, errorHandler::handle)
            .addTo(disposables)
    }

    companion object {

        private val activeSources = PublishSubject.create<BaseRxPositionalDataSource<*>>()

        val sourcesSubscription: Disposable = activeSources.subscribe(DiConsumers.ON_NEXT)

    }

}
