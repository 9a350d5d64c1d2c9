package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for fragment_wiki_details: the toolbar, the article web view with its sub-article list and action view, and the comments bottom sheet.
 */
public class FragmentWikiDetailsBinding extends LiveTextBinding {
  public final Toolbar toolbar;

  public final LinearLayout contentContainer;

  public final WebView articleWebView;

  public final RecyclerView recyclerView;

  public final View actionView;

  public final LinearLayout bottomSheet;

  public FragmentWikiDetailsBinding(DataBindingComponent bindingComponent, View root) {
    super(root, 0);
    this.toolbar = find(root, R.id.toolbar);
    this.contentContainer = find(root, R.id.contentContainer);
    this.articleWebView = find(root, R.id.articleWebView);
    this.recyclerView = find(root, R.id.recyclerView);
    this.actionView = find(root, R.id.actionView);
    this.bottomSheet = find(root, R.id.bottomSheet);
    invalidateAll();
  }

  public static FragmentWikiDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentWikiDetailsBinding(null, inflateView(inflater, R.layout.fragment_wiki_details, parent, attachToParent));
  }

  public static FragmentWikiDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWikiDetailsBinding bind(View view) {
    return new FragmentWikiDetailsBinding(null, view);
  }
}
