package app.features

/** Whether screen visits are tracked: the analytics integration is licensed. */
fun FeatureFlags.isTrackingEnabled() = isIntegrationEnabled()
