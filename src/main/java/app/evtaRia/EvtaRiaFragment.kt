/*
 * Shows a page's subscribe control and switches it between an auto-subscribe look and a subscribed
 * look. onAttach takes the callback and view model from the host activity. onCreateView inflates
 * the layout, sets the control's first visibility from the FOLLOW_PAGE feature and keeps the root
 * in currentView. onViewCreated then observes the page and the subscription status through
 * PageDetailObserver. The show and hide methods look up views under currentView, so they need
 * onCreateView to have run first; taps on the control go to ClickActionListener with this
 * fragment.
 */
package app.evtaRia

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.features.BaseScreen
import app.ui.clicks.ClickActionListener
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.reisser.engage.android.R
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class EvtaRiaFragment : BaseScreen() {
    private lateinit var callback: EvtaRiaCallback
    lateinit var viewModel: EvtaRiaDetailViewModel
    /**
     * Root view kept from onCreateView; the hide and show methods find the subscribe frame and
     * text under it, so they throw if called before onCreateView.
     */
    lateinit var currentView: View

    /** The host that subscribes the page when the subscribe control is tapped. */
    val subscriptionListener: EvtaRiaCallback get() = callback

    /**
     * Fields are set only when the host is EvtaRiaDetailActivity; any other host leaves
     * them uninitialized, and onCreateView then throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EvtaRiaDetailActivity) {
            callback = context
            viewModel = context.getViewModel(owner = { ViewModelOwner.from(context, context) })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.page_info_fragment, container, false)
        val subscribeLayout = layout.findViewById<FrameLayout>(R.id.subscribeLayout)
        // The control starts visible only when enabledFeatures contains exactly "FOLLOW_PAGE", yet
        // the later show methods set it visible whatever that flag says.
        subscribeLayout.visibility = if (viewModel.featureManager.prefs.enabledFeatures().contains("FOLLOW_PAGE")) View.VISIBLE else View.GONE
        subscribeLayout.setOnClickListener(ClickActionListener(this))
        currentView = layout
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.pageLiveData.removeObservers(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both streams are bound to viewLifecycleOwner, so observation stops with the view; the
        // second argument tells the two observers apart, 0 for the page and 1 for subscription
        // status.
        viewModel.pageLiveData.observe(viewLifecycleOwner, PageDetailObserver(this, 0))
        viewModel.subscriptionStatusLiveData.observe(viewLifecycleOwner, PageDetailObserver(this, 1))
    }

    fun hideSubscribeLayout() {
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).visibility = View.GONE
    }

    /**
     * Each call adds another label observer and removes those of the other state's label.
     */
    fun showAutoSubscribeState() {
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).visibility = View.VISIBLE
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).background = ContextCompat.getDrawable(requireContext(), R.drawable.auto_subscribe_page_background)
        currentView.findViewById<TextView>(R.id.subscribeTextView).also {
            viewModel.unsubscribeLabel.removeObservers(viewLifecycleOwner)
            // The observer gets the text view and code 0; showSubscribedState uses code 1 with
            // unsubscribeLabel on the same text view.
            viewModel.subscribeLabel.observe(viewLifecycleOwner,
                    CountLabelObserver(it, this, 0))
        }
    }

    /**
     * The reverse of showAutoSubscribeState: it sets the ripple subscribed background, drops
     * subscribeLabel observers and observes unsubscribeLabel, adding one more observer on each
     * call.
     */
    fun showSubscribedState() {
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).visibility = View.VISIBLE
        currentView.findViewById<FrameLayout>(R.id.subscribeLayout).background = ContextCompat.getDrawable(requireContext(), R.drawable.ripple_subscribed_page_background)
        currentView.findViewById<TextView>(R.id.subscribeTextView).also {
            viewModel.subscribeLabel.removeObservers(viewLifecycleOwner)
            viewModel.unsubscribeLabel.observe(viewLifecycleOwner,
                    CountLabelObserver(it, this, 1))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
