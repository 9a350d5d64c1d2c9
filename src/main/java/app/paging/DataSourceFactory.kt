package app.paging

import androidx.paging.DataSource

/** The paging library's data source factory under the name the communities module binds. */
typealias DataSourceFactory<Key, Value> = DataSource.Factory<Key, Value>
