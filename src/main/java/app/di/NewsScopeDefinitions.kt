package app.di

// The definitions AppModules2 registers in the news screen's scope, under the names it asks for
// them by; each returns the shared definition that builds the value.

internal fun NewsLayoutManagerDefinition() = SmootherLayoutManagerDefinition

internal fun ColleaguesDecorationDefinition() = ScriptBufferDefinition

internal fun DownloadUrlMatcherDefinition() = StateHolderDefinition

internal fun WebBridgeDefinition() = ScriptMessageViewModelDefinition

internal fun UrlRouterDefinition() = SectionModelProvider

internal fun OverrideUrlWebViewClientDefinition() = ChatPresenterProvider

internal fun DownloadHandlerDefinition() = ApplicationCacheDefinition

internal fun NewsLikesInteractorDefinition() = syncRepositoryDefinition
