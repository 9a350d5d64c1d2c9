/*
 * Builds the About screen by configuring each included row of the layout. For each row it sets
 * visibility from feature flags or stored preferences, shows or hides the value text and the
 * navigation icon, and attaches click or checked-change listeners. It also subscribes the row to
 * view-model LiveData titles. Each listener and observer gets an integer argument alongside its
 * target. The data-binding object receives the view model and this activity as lifecycle owner
 * partway through, and the toolbar title is translated last.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import about.AboutCheckedChangeListener
import about.AboutClickListener
import app.about.AboutViewModel
import about.AboutViewObserver
import app.home.navigation.MenuTextObserver
import app.ui.binding.ActivityAboutBinding
import app.ui.clicks.ObserverDispatcher
import base.BaseActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutActivity : BaseActivity(R.layout.activity_about) {

    private val binding by viewBinding(ActivityAboutBinding::bind)
    /**
     * Koin resolves the AboutViewModel lazily on first access.
     */
    private val viewModel: AboutViewModel by viewModel()

    /**
     * Closes the activity directly instead of delegating to the superclass back handling.
     */
    override fun onBackPressed() {
       finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AboutClickListener(this, 0))

        // Terms of use
        findViewById<View>(R.id.menuNavigationTermOfUse).apply {
            // The row shows only when terms of use are both enabled and available; if either is
            // false, GONE removes the row from layout.
            visibility = if (viewModel.featureConfig.settings.let { it.isTermsOfUseEnabled() && it.isTermsOfUseAvailable() }) {
                android.view.View.VISIBLE
            } else  {
                android.view.View.GONE
            }

            // Inside apply, findViewById is the row view's own lookup, so these shared ids resolve
            // only within this row.
            findViewById<TextView>(R.id.aboutScreenItemTextValue).visibility = View.GONE
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).visibility = View.GONE
            setOnClickListener(AboutClickListener(this@AboutActivity, 1))
            viewModel.termsOfUseTitle.observe(
                this@AboutActivity,
                MenuTextObserver(this, 5)
            )
        }
        // Both must be set for layout binding expressions on viewModel LiveData to update with the
        // activity lifecycle.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        binding.aboutItemTwo.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemTextValue).visibility = View.GONE
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).visibility = View.VISIBLE
            setOnClickListener(AboutClickListener(this@AboutActivity, 2))
            viewModel.privacyPolicyTitle.observe(this@AboutActivity, AboutViewObserver(this, 4))
        }

        binding.aboutItemOne.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemTextValue).visibility = View.GONE
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).visibility = View.VISIBLE
            setOnClickListener(AboutClickListener(this@AboutActivity, 3))
            viewModel.legalInformationTitle.observe(this@AboutActivity, AboutViewObserver(this, 5))
        }

        // Analytics toggle
        binding.aboutSwitchItem.root.apply {
            // A missing preference defaults to true, so the row stays visible unless the value is
            // stored as false; the value is read once here, not observed.
            visibility = if (viewModel.settingsRepository.prefs.getBoolean("mobile_analytics_active", true).get()) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }

            val toggleMobileAnalytics = findViewById<SwitchMaterial>(R.id.switchButton)
            // The listener is attached before isChecked is set, so the initial assignment reaches
            // AboutCheckedChangeListener whenever it changes the switch's state.
            toggleMobileAnalytics.setOnCheckedChangeListener(AboutCheckedChangeListener(this@AboutActivity, 0))
            toggleMobileAnalytics.isChecked = viewModel.sharedPrefsStorage.isFirebaseAnalyticsEnabled()
            viewModel.firebaseAnalyticsTitle.observe(this@AboutActivity, AboutViewObserver(this, 6))
            viewModel.firebaseAnalyticsSubtitle.observe(this@AboutActivity, AboutViewObserver(this, 7))
        }

        // Crash report toggle
        binding.aboutSwitchItemSecond.root.apply {
            // Same default-true visibility rule as the analytics row, under its own preference
            // key.
            visibility = if (viewModel.settingsRepository.prefs.getBoolean("mobile_crash_report_active", true).get()) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }

            // This is the crash-report row's own switch; checked-change argument 1 and
            // isCrashlyticsEnabled distinguish it from the analytics row.
            val toggleMobileAnalytics = findViewById<SwitchMaterial>(R.id.switchButton)
            toggleMobileAnalytics.setOnCheckedChangeListener(AboutCheckedChangeListener(this@AboutActivity, 1))
            toggleMobileAnalytics.isChecked = viewModel.sharedPrefsStorage.isCrashlyticsEnabled()
            viewModel.firebaseCrashlyticsTitle.observe(this@AboutActivity, AboutViewObserver(this, 0))
            viewModel.firebaseCrashlyticsSubtitle.observe(this@AboutActivity, AboutViewObserver(this, 1))
        }

        binding.aboutContent.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemTextValue).let { textView ->
                textView.visibility = View.VISIBLE
                // Sets the stored host as the initial value text before the domain observer is
                // attached.
                textView.text = viewModel.settingsRepository.getHost()
            }
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).visibility = View.GONE
            viewModel.domain.observe(this@AboutActivity, AboutViewObserver(this, 2))
        }

        // App version
        binding.aboutHeader.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemText).text = getString(R.string.about_app_version)
            findViewById<TextView>(R.id.aboutScreenItemTextValue).let { textView ->
                textView.visibility = View.VISIBLE
                // Fills the value text with two fixed values in the form "first (second)".
                textView.text = String.format("%s (%s)", "5.9.0", 2090884675)
            }
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).visibility = View.GONE
            viewModel.appVersion.observe(this@AboutActivity, AboutViewObserver(this, 2))
        }

        // Server version
        binding.aboutItemThree.root.apply {
            findViewById<TextView>(R.id.aboutScreenItemTextValue).let { textView ->
                textView.visibility = View.VISIBLE
                // For major 3, minor 1 and patch 4 this gives "3.1.4"; a null backendVersion
                // leaves the text null, so the field shows empty.
                textView.text = viewModel.settingsRepository.backendVersion?.run {
                    "$major.$minor.$patch"
                }
            }
            findViewById<ImageView>(R.id.aboutScreenNavigationIcon).visibility = View.GONE
            viewModel.serverVersion.observe(this@AboutActivity, AboutViewObserver(this, 3))
        }

        // The title string is formatted with the app name, and the resulting LiveData is observed
        // through ObserverDispatcher for this activity.
        viewModel.translate(R.string.about_title, getString(R.string.app_name)).observe(this, ObserverDispatcher(this))
    }
}
