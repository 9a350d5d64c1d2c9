/*
 * Hosts the security settings screen: on first creation it shows a PasswordFragment, given the
 * intent's extras as its arguments, when any of the three flags in the companion object is set,
 * and a SecurityFragment otherwise. The go-to-unlock flag also turns off this screen's app lock
 * check and makes back close the whole task affinity.
 */
package com.quaranix.messenger.android.feature.settings.password

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.settings.security.SecurityFragment
import app.ui.clicks.ClickActionListener
import base.BaseActivity
import com.quaranix.reisser.engage.android.R

class SecurityActivity : BaseActivity() {

  /**
   * True only when extras exist and the go-to-unlock flag is false or absent; with no extras the
   * ?. call yields null, which does not equal false, so the result is false.
   */
  override fun isAppLockEnabled() = intent.extras?.getBoolean(KEY_GO_TO_UNLOCK, false) == false

  override fun onBackPressed() {
    if (isGoToUnlock()) {
      // finishAffinity also closes the activities below this one in the task that share its
      // affinity, so back does not return to the screens beneath the unlock prompt.
      finishAffinity()
    } else {
      finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_security)
    // On recreation the fragment manager restores the earlier fragment, so a new one is added only
    // on first creation.
    if (savedInstanceState == null) {
      // The branches are checked in order and the first true flag wins; all three flags build the
      // same PasswordFragment.
      val fragment = when {
        isGoToUnlock() -> {
          PasswordFragment().apply {
            arguments = intent.extras
          }
        }
        intent.extras?.getBoolean(KEY_SET_INITIAL_PASSWORD, false) == true -> {
          PasswordFragment().apply {
            arguments = intent.extras
          }
        }
        intent.extras?.getBoolean(KEY_FORCE_UNLOCK, false) == true -> {
          PasswordFragment().apply {
            arguments = intent.extras
          }
        }
        else -> SecurityFragment()
      }

      supportFragmentManager
        .beginTransaction()
        .replace(R.id.container, fragment)
        .commit()
    }

    // Clearing the toolbar's own title leaves the custom title TextView as the only title shown.
    findViewById<Toolbar>(R.id.detail_screen_toolbar).title = null
    findViewById<TextView>(R.id.detail_screen_toolbar_title).text = getString(R.string.settings_security_title)
    findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener(ClickActionListener(this))
  }

  fun isGoToUnlock(): Boolean = intent.extras?.getBoolean(KEY_GO_TO_UNLOCK, false) == true

  companion object {

    const val KEY_GO_TO_UNLOCK = "key_go_to_unlock"

    const val KEY_FORCE_UNLOCK = "key_force_unlock"

    const val KEY_SET_INITIAL_PASSWORD = "key_set_initial_password"

    const val DEFAULT_MODE = 0
  }
}
