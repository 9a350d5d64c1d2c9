/*
 * Fetches a page by id. The result is published only when it still matches pendingPageId, which is
 * then cleared; otherwise it is dropped. Any exception goes to the error handler.
 */
package app.news

suspend fun NewsViewModel.openNewsPageDetail(pageId: String) {
    try {
        val response = pageRepository.api.getPage(pageId)
        // A null body posts null for both the id and the public flag.
        val page = response.body()
        if (pendingPageId == pageId) {
            selectedPageId.postValue(page?.id)
            refreshing.postValue(false)
            pendingPageId = null
            pagePublic.postValue(page?.public)
        }
    } catch (e: Exception) {
        viewModelErrorHandler.handleError(e)
    }
}
