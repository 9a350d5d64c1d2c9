/*
 * Holds server settings as strings, with defaults for absent keys, and turns them into boolean
 * flags. Non-null flags count as on unless they equal "false", while nullable flags count as on
 * only when they equal "true".
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale

@Keep
@JsonClass(generateAdapter = true)
data class SettingsResponse(
    val pushNotificationsActive: String = "true",
    val termsRequired: String = "false",
    val phonePattern: String,
    val linkPattern: String,
    val emailPattern: String,
    val mobileAnalyticsActive: String? = "true",
    val mobileCrashReportActive: String? = "true",
    val mobileTimelineTabButtonAtEnd: String? = "false",
    val mobileNewsTabButtonAtEnd: String? = "false")
{
    /**
     * Any value other than a case-insensitive "false" is true, so "FALSE" gives false but "yes"
     * gives true.
     */
    val isPushNotificationsActive
        get() = pushNotificationsActive.lowercase(Locale.US) != "false"

    val isTermsRequired
        get() = termsRequired.lowercase(Locale.US) != "false"

    /**
     * Computed once at construction rather than by a getter, so null gives false and "TRUE" gives
     * true.
     */
    val isMobileTimelineTabButtonAtEnd =
        mobileTimelineTabButtonAtEnd?.lowercase(Locale.US) == "true"

    val isMobileNewsTabButtonAtEnd =
        mobileNewsTabButtonAtEnd?.lowercase(Locale.US) == "true"

    val isMobileAnalyticsActive
        get() = mobileAnalyticsActive?.lowercase(Locale.US) == "true"

    val isMobileCrashReportActive
        get() = mobileCrashReportActive?.lowercase(Locale.US) == "true"
}
