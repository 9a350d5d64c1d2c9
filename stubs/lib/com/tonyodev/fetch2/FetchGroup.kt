// Replacement for the Fetch2 download library (not served here): a group of downloads, as the
// app's own copy of the group tracker (app.download2.DownloadStateTracker) implements it.
package com.tonyodev.fetch2

interface FetchGroup
