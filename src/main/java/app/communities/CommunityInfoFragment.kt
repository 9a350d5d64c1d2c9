/*
 * Shows one community's details by inflating fragment_community_info and, once the view exists,
 * observing the view model's community through an ObserverDispatcher bound to this fragment. The
 * observation is tied to the view lifecycle, so updates stop when the view is destroyed.
 */
package app.communities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.features.BaseScreen
import app.ui.clicks.ObserverDispatcher
import com.quaranix.reisser.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat

class CommunityInfoFragment : BaseScreen() {

    companion object {
        private const val DEFAULT_ARG = 0
    }

    /**
     * Set only when the host context implements CommunityActionListener; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var listener: CommunityActionListener
    private val viewModel: CommunityInfoViewModel by viewModel()
    /**
     * Formats whole numbers using the default locale's grouping.
     */
    val numberFormat: NumberFormat = NumberFormat.getIntegerInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CommunityActionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_community_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.community.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }
}
