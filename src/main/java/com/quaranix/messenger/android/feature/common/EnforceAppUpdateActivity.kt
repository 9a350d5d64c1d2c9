/*
 * Shows the enforce-app-update layout and hands clicks on its single button to a
 * ClickActionListener built around this activity, with no further state or logic of its own.
 */
package com.quaranix.messenger.android.feature.common

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import app.ui.clicks.ClickActionListener
import base.BaseActivity
import com.quaranix.reisser.engage.android.R

class EnforceAppUpdateActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enforce_app_update)
        findViewById<AppCompatButton>(R.id.buttonEnforceAppUpdate).setOnClickListener(
            ClickActionListener(
                this

            )
        )
    }


}
