/*
 * Entry activity that makes sure a domain is set, then starts watching string resources so the
 * activity recreates when they change. It then routes to the next screen and finishes itself.
 */
package com.quaranix.messenger.android.feature.main

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.crash.CrashProxy
import logging.Logger2
import app.repository2.StringProvider
import base.BaseActivity
import com.quaranix.reisser.engage.android.R
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class MainActivity : BaseActivity() {

    /**
     * The router is built with this activity so it can follow the activity's lifecycle.
     */
    private val mainRouter: MainRouter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get { parametersOf(this) } }
    private val resourceUpdater: StringProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }
    private val errorHandler: CrashProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing domain is restored from the previous one first, and the bundled default
        // applies only if that is also empty.
        if (settings.domain.isEmpty() && settings.previousDomain.isNotEmpty()) {
            settings.setDomain(settings.getPreviousDomain())
        }

        if (settings.domain.isEmpty()) {
            settings.setDomain(getString(R.string.coyo_instance_url))
        }

        Logger2.log("Domain: %s", settings.domain)

        // After both fallbacks this fails only if the bundled default is empty too.
        if (settings.domain.isNotEmpty()) {
            lifecycleScope.launch {
                try {
                    resourceUpdater.observeResources(resources) {
                        runOnUiThread { recreate() }
                    }
                } catch (t: Exception) {
                    Logger2.logError(t)
                    errorHandler.recordException(t)
                }
            }

        }
        mainRouter.route()
        finish()

    }
}
