/*
 * Holds an Android Context as a single public, read-only property.
 */
package app.sync

import android.content.Context

class AppContextHolder(val context: Context)
