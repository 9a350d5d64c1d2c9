package app.content

/**
 * Stores the answer selected in a content widget
 * @param appId id of the content app
 * @param widgetId id of the selected widget
 * @param response the selected answer
 */
suspend fun ContentAppViewModel.updateSelectedAnswer(appId: String, widgetId: String, response: Boolean) {
    // The boolean answer is passed to loadFileDetails; this function changes no LiveData.
    widgetRepository.loadFileDetails(appId, widgetId, response)
}
