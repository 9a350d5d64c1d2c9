package app.timeline.details

/** Runs the action, as a call. */
suspend operator fun DeletePostAction.invoke() = execute()
