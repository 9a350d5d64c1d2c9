// Replacement for the Fetch2 download library (not served here): one segment of a download, as
// the app's own copies of the downloader interfaces name it.
package com.tonyodev.fetch2core

interface DownloadBlock
