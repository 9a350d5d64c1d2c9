/*
 * Receives content shared from other apps and lets the user pick a channel to share it into. After
 * a login check it shows ShareReceiverChannelsFragment, then on first creation copies the intent's
 * stream URIs or text into ShareReceiverViewModel. Changes to the view model's currentUri go to a
 * TimelineObserver, and leaving with back dismisses the shared files.
 */
package com.quaranix.messenger.android.feature.sharereceiver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.ui.clicks.ClickActionListener
import app.timeline.details.TimelineObserver
import base.BaseActivity
import com.quaranix.reisser.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.channel.store.SessionPrefs
import java.net.URI
import app.sharereceiver.ShareReceiverChannelsFragment
import app.sharereceiver.ShareReceiverViewModel
import app.sharereceiver.dismissSharedFiles
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope

class ShareReceiverActivity : BaseActivity(), AndroidScopeComponent {

    /** The screen's own Koin scope, where its module's definitions live. */
    override val scope: Scope by activityScope()

  val viewModel: ShareReceiverViewModel by viewModel()
  val session: SessionPrefs by inject()

  private val fragmentManager: FragmentManager = supportFragmentManager

  override fun onBackPressed() {
    super.onBackPressed()
    // Runs after the default back handling, so the shared files are dismissed whenever back is
    // handled here.
    viewModel.dismissSharedFiles()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without a logged-in session no layout is set, and no fragment or intent handling runs;
    // feature.openLogin() takes over.
    if (!session.isLoggedIn()) {
      feature.openLogin()
    } else {
      setContentView(R.layout.activity_share_receiver)

      findViewById<TextView>(R.id.detail_screen_toolbar_title).setText(resources.getString(R.string.shared_share_with))
      findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener(ClickActionListener(this))

      if (savedInstanceState == null) {
        fragmentManager.beginTransaction().add(R.id.shareReceiverFragmentContainer, ShareReceiverChannelsFragment()).commit()
      }

      // The observer is attached on every creation, unlike the fragment and the intent handling.
      viewModel.currentUri.observe(this, TimelineObserver(this))

      // Only the first creation reads the intent, so recreation does not apply the share again.
      if (savedInstanceState == null) {
        val action = intent.action
        if (action != null) {
          when(action) {
            Intent.ACTION_SEND -> {
              // A stream extra takes priority over text, and a stream that is not a Uri is dropped
              // without the toast. The android Uri becomes a java.net.URI through its string form,
              // and URI.create throws IllegalArgumentException if that string does not parse.
              if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
                  viewModel.sharedUris.value = listOf(URI.create(it.toString()))
                }
              } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                // Shared text is stored as a channel id, not as message content.
                viewModel.channelId = intent.getStringExtra(Intent.EXTRA_TEXT)
              } else {
                Toast.makeText(this, R.string.share_unsupported_format, Toast.LENGTH_LONG).show()
              }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
              // A missing or unreadable stream list leaves the view model unchanged.
              if (intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM) != null) {
                viewModel.sharedUris.value =
                    (intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM) as List<*>).map {
                      URI.create(it.toString())
                    }
              }
            }
          }
        }
      }
    }
  }

  companion object {
    const val DEFAULT_MODE = 0
  }
}
