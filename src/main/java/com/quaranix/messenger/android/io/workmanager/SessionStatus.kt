package com.quaranix.messenger.android.io.workmanager

/** The outcome of one session check, mapped by SessionCheckWorker onto the worker result. */
enum class SessionStatus { SUCCESS, FAILED, RETRY }
