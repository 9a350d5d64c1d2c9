/*
 * Paging factory that, on each create call, detaches the previously published source from its
 * subscriptions and invalidation callback, builds a new contact data source, and publishes it
 * through liveData for observers.
 */
package app.list

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.contactselect.ContactDataSource
import app.contactselect.ContactDataSourceFactory

abstract class BaseDataSourceFactory<T : BaseRxPositionalDataSource<S>, S : ListItem<*>> : DataSource.Factory<Int, S>() {

    val liveData: MutableLiveData<T> = MutableLiveData()

    override fun create(): DataSource<Int, S> {
        // Clears the old source's subscriptions so that only the new source can invalidate the
        // list.
        liveData.value?.run {
            disposables.clear()
            removeInvalidatedCallback(invalidateCallback)
        }
        // The new data source is built from the contact factory's settings
        val factory = this as ContactDataSourceFactory
        val dataSource = ContactDataSource(
            factory.errorHandler,
            factory.mainScheduler,
            factory.backgroundScheduler,
            factory.selectedContacts
        ) as T
        // postValue lets create run on any thread, and observers receive the new source
        // asynchronously.
        liveData.postValue(dataSource)
        return dataSource
    }
}
