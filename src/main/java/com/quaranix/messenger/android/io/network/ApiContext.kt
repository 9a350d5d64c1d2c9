package com.quaranix.messenger.android.io.network

/** The first path segment the backend serves its REST API under; the constants are the segments. */
enum class ApiContext { web, api }
