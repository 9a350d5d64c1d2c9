package app.features

/** Whether screen visits are tracked: the analytics integration is licensed. */
fun FeatureFlags.isTrackingEnabled() = isIntegrationEnabled()

/** The stored settings the feature checks read. */
val FeatureFlags.featureStore get() = prefs
