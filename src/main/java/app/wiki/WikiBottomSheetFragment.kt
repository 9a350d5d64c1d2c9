/*
 * Bottom sheet dialog fragment that lists an article's sub articles, using the view model of its
 * parent fragment. Once the view exists, it observes the view model's appAndArticle and shows the
 * list through its adapter. When an article is chosen, it closes and passes that article on to the
 * listener it found at attach time. The dialog is a BottomSheetDialog whose show listener expands
 * it to full height.
 */
package app.wiki

import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentWikiSubArticlesBinding
import app.ui.clicks.ClickActionListener
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class WikiBottomSheetFragment : BottomSheetDialogFragment(), WikiArticleListener {

    lateinit var binding: FragmentWikiSubArticlesBinding
    lateinit var parentWikiClick: WikiArticleListener

    // Shares the view model of the parent fragment
    val viewModel: WikiArticleViewModel by lazy {
        // requireParentFragment throws if the sheet is not a child fragment. The lazy lookup runs
        // on first access, in onViewCreated.
        val parent = requireParentFragment()
        parent.getViewModel<WikiArticleViewModel>(
            null,
            FragmentStoreOwnerProvider(parent),
            null,
        )
    }

    val adapter by lazy {
        ItemListAdapter(
            onClickWiki = this
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // parentWikiClick is set only when the host context implements WikiArticleListener, and
        // onArticleLoaded relies on it being set.
        if (context is WikiArticleListener) {
            parentWikiClick = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWikiSubArticlesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.appAndArticle.observe(viewLifecycleOwner, ObserverCallback(this, 0))
        binding.subArticlesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WikiBottomSheetFragment.adapter
        }
        binding.subArticlesLabel.setOnClickListener(ClickActionListener(this))
    }

    override fun onArticleLoaded(wikiArticle: WikiArticle) {
        // The sheet is dismissed before the article is forwarded to the host.
        dismiss()
        parentWikiClick.onArticleLoaded(wikiArticle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(this@WikiBottomSheetFragment))
        }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Reassigns binding with a freshly inflated layout, and that layout becomes the dialog's
        // content view.
        binding = FragmentWikiSubArticlesBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        dialog.setContentView(binding.root)
    }
}
