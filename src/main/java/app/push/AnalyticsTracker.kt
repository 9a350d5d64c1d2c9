/*
 * Forwards analytics and crash-reporting settings to Firebase Analytics and a crash proxy, holding
 * no state of its own.
 */
package app.push

import com.google.firebase.analytics.FirebaseAnalytics
import app.crash.CrashProxy
import java.util.Locale

class AnalyticsTracker(private val analytics: FirebaseAnalytics, private val crashProxy: CrashProxy) {

    fun setCollectionEnabled(enabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(enabled)
    }

    fun setCrashCollectionEnabled(enabled: Boolean) = crashProxy.setEnabled(enabled)

    fun setCrashlyticsDomain(domain: String) = crashProxy.setTenantDomain(domain)

    fun logEvent(event: String) {
        analytics.logEvent(event, null)
    }

    fun setTenantDomain(domain: String) {
        if (domain.isNotBlank()) {
            // Blank domains are skipped; others are cut to 36 characters and lowercased in the US
            // locale, so "Tenant.Example.COM" becomes "tenant.example.com".
            analytics.setUserProperty("coyo_tenant_domain", domain.take(36).lowercase(Locale.US))
        }
    }
}
