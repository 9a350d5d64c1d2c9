package app.config

import config.ConfigManager

/** Holds the configuration manager for the parts that are set up from it. */
class ConfiguredComponent(val configManager: ConfigManager)
