/*
 * Shows a set of photo attachments in a horizontal swipe pager under a half-transparent toolbar,
 * and lets the user share the photo on screen. The attachment list and the pager adapter are
 * injected; onCreate copies the list into the adapter in the same order, so a pager position is
 * also an index into the list. The toolbar title shows a position out of the total only when there
 * is more than one photo. Share requests and messages go through the view model, whose LiveData
 * streams are watched by PhotoDetailObserver instances tied to this activity's lifecycle.
 */
package com.quaranix.messenger.android.feature.photo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.AttachmentIntents
import base.BaseActivity
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.reisser.engage.android.R
import java.util.ArrayList
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.photo.FullscreenToggleListener
import app.photo.PageChangeListener
import app.photo.PhotoAdapter
import app.photo.PhotoDetailObserver
import app.photo.PhotoDetailsViewModel
import app.photo.shareAttachment

class PhotoDetailActivity : BaseActivity(), FullscreenToggleListener {

    private val viewModel: PhotoDetailsViewModel by viewModel()

    @JvmField val attachmentService: Lazy<AttachmentIntents> = inject()

    private val attachments by inject<ArrayList<Attachment>>()

    private val pagerAdapter by inject<PhotoAdapter>()

    /**
     * Flips the toolbar between visible and invisible on each call and ignores the isFullscreen
     * argument; INVISIBLE keeps the toolbar's space in the layout.
     */
    override fun onToggle(isFullscreen: Boolean): Boolean {
        findViewById<Toolbar>(R.id.toolbar).apply {
            visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This observer is registered only when the injected list is empty, and before the layout
        // is set.
        if (attachments.isEmpty())
            viewModel.errorMessage.observe(this, PhotoDetailObserver(this, 1))

        setContentView(R.layout.activity_photo_detail)

        viewModel.shareEvents.observe(this, PhotoDetailObserver(this, 2))

        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_back_white)

            setNavigationOnClickListener { this@PhotoDetailActivity.onBackPressed() }

            // Alpha is (0.5 × 255).toInt() = 127, so the black background is about half opaque.
            background = ColorDrawable(Color.BLACK).apply {
                alpha = (0.5f * 255).toInt()
            }

            setPopupTheme(R.style.AppTheme_PopupOverlay)
            // The toolbar becomes the action bar, so onCreateOptionsMenu fills it with the share
            // item.
            setSupportActionBar(this)

            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = pagerAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(PageChangeListener(this@PhotoDetailActivity))
        }

        // The adapter's list is filled in the order of attachments, so onOptionsItemSelected can
        // use the pager's currentItem as an index into attachments.
        pagerAdapter.attachments.apply {
            addAll(attachments)
        }
        pagerAdapter.notifyDataSetChanged()
        // The title starts at 1 because positions are shown counting from one, giving "1/N" for N
        // photos.
        updateTitle(1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.photo_details_menu, menu)
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.photoDetailsMenuShare -> {
                val attachmentIndex = findViewById<ViewPager2>(R.id.viewPager).currentItem
                // A negative position means there is no current page, so the tap is consumed
                // without sharing.
                if (attachmentIndex < 0) return true

                val currentAttachment = attachments[attachmentIndex]
                // Only an attachment marked selected is shared, and the share runs in a coroutine
                // started from the view model; other attachments only get the loading message.
                if (currentAttachment.selected) {
                    viewModel.launch {
                        currentAttachment.shareAttachment(viewModel)
                    }
                } else {
                    // The observer of an earlier tap goes first, so each tap shows the message once.
                    viewModel.loadingMessage.removeObservers(this)
                    viewModel.loadingMessage.observe(this, PhotoDetailObserver(this, 0))
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes "position/total" into the toolbar title, with position shown as given; with zero or
     * one attachment the title is left unchanged.
     */
    fun updateTitle(position: Int) {
        if (attachments.size <= 1) return
        findViewById<Toolbar>(R.id.toolbar).title = "$position/${attachments.size}"
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
