package com.quaranix.messenger.android.io.network.exceptions

/** A link or app points at a module this app does not offer. */
class ModuleNotSupportedException : RuntimeException("Module not supported")
