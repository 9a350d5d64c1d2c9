/*
 * Launches a coroutine that resolves the content language, then collects the repository's widget
 * flow on the IO dispatcher into widgets.
 */
package app.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Refresh the widget list
 * @param forceRefresh force-refresh flag passed on to the repository
 *
 * @see ContentRepository.observeFiles
 */
fun ContentAppViewModel.refreshContentAppWidgets(forceRefresh: Boolean) {
    launch {
        loading.value = true
        val contentLanguage = getLanguageForContentApp()
        appId?.let {
            // A null language becomes an empty string; when appId is null nothing is collected and
            // loading stays true.
            widgetRepository.observeFiles(it, "app-content", "app", forceRefresh, contentLanguage.orEmpty())
                .flowOn(Dispatchers.IO)
                .collect { resource ->
                    resource.data?.let { newData ->
                        widgets.value = newData
                        loading.value = false
                    }
                }
        }
    }
}
