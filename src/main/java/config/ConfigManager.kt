package config

import timber.log.Timber

/**
 * Loads the app's runtime configuration at start: where its log goes.
 */
class ConfigManager {
    fun initialize() {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}
