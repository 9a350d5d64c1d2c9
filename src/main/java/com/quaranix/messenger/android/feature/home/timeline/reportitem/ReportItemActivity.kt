/*
 * Shows the screen for reporting a timeline post. It wires the toolbar's back navigation and the
 * send button to ReportItemClickListener instances told apart by an integer, and sends edits of
 * the message field to ReportTextWatcher. It passes the view model's report result to
 * TimelineObserver.
 */
package com.quaranix.messenger.android.feature.home.timeline.reportitem

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.timeline.details.TimelineObserver
import app.timeline.reportitem.ReportItemClickListener
import app.timeline.reportitem.ReportItemViewModel
import app.timeline.reportitem.ReportTextWatcher
import base.BaseActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode

class ReportItemActivity : BaseActivity() {

    /**
     * Created on first access; NONE mode skips locking, so read it only from the main thread.
     */
    val viewModel: ReportItemViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    /**
     * Resolved from Koin under the "TimelineItemId" qualifier on first read, which throws if no
     * such definition exists.
     */
    val timelineItemId: String by lazy {
        get<String>(named("TimelineItemId"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_item)

        // set toolbars
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(ReportItemClickListener(this, 0))
        setSupportActionBar(toolbar)
        // The " Post" suffix is appended as a literal, so it stays untranslated.
        supportActionBar?.title = getString(R.string.report_title) + " Post"
        findViewById<TextInputEditText>(R.id.reportMessage).addTextChangedListener(ReportTextWatcher(this))
        findViewById<MaterialButton>(R.id.sendReportButton).setOnClickListener(ReportItemClickListener(this, 1))

        // start observers
        viewModel.reportResult.observe(this, TimelineObserver(this))

    }
}
