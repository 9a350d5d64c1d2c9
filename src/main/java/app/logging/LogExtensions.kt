package app.logging

import logging.Logger2

/** Logs this failure through the app's log. */
fun Throwable.log() = Logger2.logError(this)
