package app.repository

/** The sign-in step that records a successful login, as the login screen names it. */
typealias OnboardRepositoryAction = app.repository3.AuthResultHandler
