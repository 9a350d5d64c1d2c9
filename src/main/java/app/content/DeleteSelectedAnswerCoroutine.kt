package app.content

/**
* Deletes the answer selected in a content widget
* @param appId id of the content app
* @param widgetId id of the selected widget
* @param optionId id of the content option
* **/
suspend fun ContentAppViewModel.deleteSelectedAnswer(appId: String, widgetId : String, optionId : String) {
    // This only suspends until the repository call returns; it changes no LiveData here.
    widgetRepository.loadFolderContent(appId, widgetId, optionId)
}
