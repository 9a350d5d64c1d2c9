package app.timeline.details

import app.settings.security.PasswordViewModel

/** The observer that runs the password screen's reset action [option]; a missing option is empty. */
@Suppress("FunctionName")
internal fun DispatchingObserver(viewModel: PasswordViewModel, option: String?) =
    app.content.DispatchingObserver(viewModel, option.orEmpty())
