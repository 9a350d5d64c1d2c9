/*
 * Lists the culture cards and passes a chosen card's image on to the share-receiver screen.
 * onCreate inflates the layout and puts the injected adapter, layout manager and divider
 * decoration on the RecyclerView. Koin resolves each of these the first time it is used. Because
 * the activity implements FeedbackCardSelectListener, onCardSelected can turn a chosen card into
 * an ACTION_SEND intent whose stream points into the navigator's cache directory.
 */
package com.quaranix.messenger.android.feature.feedbackreminder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.HorizontalDividerDecoration
import app.ui.clicks.ClickActionListener
import base.BaseActivity
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.reisser.engage.android.R
import feedback.FeedbackCard
import feedback.FeedbackCardAdapter
import feedback.FeedbackCardSelectListener
import org.koin.android.ext.android.inject

class FeedbackCultureCardsActivity : BaseActivity(), FeedbackCardSelectListener {

    private val cardsAdapter by inject<FeedbackCardAdapter>()
    private val layoutManager by inject<RecyclerView.LayoutManager>()
    private val itemDecoration by inject<HorizontalDividerDecoration>()

    override fun onCardSelected(feedbackCard: FeedbackCard) {
        val navigator: AppNavigator = this.navigator
        // Hands the selected card image over to the share screen
        val intent = Intent(navigator.activity, ShareReceiverActivity::class.java)
        intent.action = Intent.ACTION_SEND
        // The stream URI is a bare path made of a slash, the navigator's cache directory, a slash
        // and the image file name, so cache directory "c" and "trust.jpg" give "/c/trust.jpg".
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("/" + navigator.cacheDir + "/" + feedbackCard.imageFileName))
        navigator.activity.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_culture_cards)

        val cardsRecyclerView = findViewById<RecyclerView>(R.id.feedbackCultureCardsList)
        cardsRecyclerView.adapter = cardsAdapter
        cardsRecyclerView.layoutManager = layoutManager
        cardsRecyclerView.addItemDecoration(itemDecoration)

        // Clicks on the skip label go to a ClickActionListener built around this activity.
        findViewById<TextView>(R.id.feedbackCultureCardsSkip).setOnClickListener(ClickActionListener(this))
    }

}
