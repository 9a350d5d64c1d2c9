package com.quaranix.messenger.android.io.model.receive

import android.content.Context
import com.quaranix.reisser.engage.android.R

/** A sign-in provider the tenant offers besides user name and password. */
data class AuthProvider(val name: String, val slug: String) {

    /** The provider's login page on the tenant [domain]. */
    fun toLoginUrl(context: Context, domain: String): String =
        context.getString(R.string.sso_login_url, domain, slug)
}
