/*
 * View binding for the wiki sub-articles section, a LinearLayoutCompat root holding a label and a
 * RecyclerView. inflate builds the tree, and bind resolves both children by id, throwing with the
 * missing id's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWikiSubArticlesBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final MaterialTextView subArticlesLabel;

  public final RecyclerView subArticlesRecyclerView;

  public FragmentWikiSubArticlesBinding(LinearLayoutCompat rootView,
      MaterialTextView subArticlesLabel, RecyclerView subArticlesRecyclerView) {
    this.rootView = rootView;
    this.subArticlesLabel = subArticlesLabel;
    this.subArticlesRecyclerView = subArticlesRecyclerView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static FragmentWikiSubArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent afterwards only if asked; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_wiki_sub_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWikiSubArticlesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break reports the right view. The label is
    // checked first, then the list.
    missingId: {
      id = R.id.subArticlesLabel;
      MaterialTextView subArticlesLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subArticlesLabel == null) {
        break missingId;
      }

      id = R.id.subArticlesRecyclerView;
      RecyclerView subArticlesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (subArticlesRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after both children are found, so a wrong root
      // type surfaces as a ClassCastException rather than the missing-view error.
      return new FragmentWikiSubArticlesBinding((LinearLayoutCompat) rootView, subArticlesLabel,
          subArticlesRecyclerView);
    }
    // Example: if subArticlesRecyclerView is absent, id holds R.id.subArticlesRecyclerView and
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
