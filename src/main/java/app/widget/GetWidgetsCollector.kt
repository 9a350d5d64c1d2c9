/*
 * Fetches the rows for the query from the repository's DAO, maps each one through
 * prepareWidgetUiModel, and emits the resulting list once into the given collector.
 */
package app.widget

import app.widget.ui.WidgetEntry
import kotlinx.coroutines.flow.FlowCollector

class GetWidgetsCollector(
    private val repository: WidgetRepositoryImpl,
    private val query: String
) {

    suspend fun collect(
        collector: FlowCollector<List<WidgetEntry>>,
    ) {
        val flowEntry = repository.widgetDao.getRoles(query)
        val flowEntry2 = flowEntry.map {
            repository.prepareWidgetUiModel(it)
        }

        collector.emit(flowEntry2)
    }
}
