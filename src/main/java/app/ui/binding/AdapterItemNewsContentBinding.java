/*
 * Wraps the news item content layout in a plain view binding. inflate builds the view tree, and
 * bind looks up each required child by id, failing fast with the resource name of the first one
 * missing. The root itself doubles as contentLayout. The binding keeps no observable state, so it
 * is only a typed set of view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.reisser.engage.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemNewsContentBinding implements ViewBinding {
  /**
   * Same object as contentLayout, since bind passes the root view for both.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final ImageView newsItemImage;

  public final TextView newsItemSenderName;

  public final TextView newsItemTeaser;

  public final TextView newsItemTime;

  public final TextView newsItemTitle;

  public final ImageView pageAvatarImage;

  public final TextView pageAvatarReplacementInitial;

  public AdapterItemNewsContentBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      ImageView newsItemImage, TextView newsItemSenderName, TextView newsItemTeaser,
      TextView newsItemTime, TextView newsItemTitle, ConstraintLayout newsSenderLayout,
      ImageView pageAvatarImage, TextView pageAvatarReplacementInitial) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.newsItemImage = newsItemImage;
    this.newsItemSenderName = newsItemSenderName;
    this.newsItemTeaser = newsItemTeaser;
    this.newsItemTime = newsItemTime;
    this.newsItemTitle = newsItemTitle;
    this.pageAvatarImage = pageAvatarImage;
    this.pageAvatarReplacementInitial = pageAvatarReplacementInitial;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static AdapterItemNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item itself rather than the parent. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdapterItemNewsContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the error path with id still holding the
    // id of the view that was not found. A successful pass returns from inside the block.
    missingId: {
      // Casting the root throws a ClassCastException if the view is not a ConstraintLayout, before
      // any child lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // id is set before each search, so a break always reports the view currently being looked
      // for.
      id = R.id.newsItemImage;
      ImageView newsItemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemImage == null) {
        break missingId;
      }

      id = R.id.newsItemSenderName;
      TextView newsItemSenderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemSenderName == null) {
        break missingId;
      }

      id = R.id.newsItemTeaser;
      TextView newsItemTeaser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemTeaser == null) {
        break missingId;
      }

      id = R.id.newsItemTime;
      TextView newsItemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemTime == null) {
        break missingId;
      }

      id = R.id.newsItemTitle;
      TextView newsItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newsItemTitle == null) {
        break missingId;
      }

      id = R.id.newsSenderLayout;
      // newsSenderLayout is required like the others, so a layout without it fails here, even
      // though the finished binding stores no field for it.
      ConstraintLayout newsSenderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (newsSenderLayout == null) {
        break missingId;
      }

      id = R.id.pageAvatarImage;
      ImageView pageAvatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pageAvatarImage == null) {
        break missingId;
      }

      id = R.id.pageAvatarReplacementInitial;
      TextView pageAvatarReplacementInitial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageAvatarReplacementInitial == null) {
        break missingId;
      }

      return new AdapterItemNewsContentBinding((ConstraintLayout) rootView, contentLayout,
          newsItemImage, newsItemSenderName, newsItemTeaser, newsItemTime, newsItemTitle,
          newsSenderLayout, pageAvatarImage, pageAvatarReplacementInitial);
    }
    // Example: if newsItemTeaser is absent, id still holds R.id.newsItemTeaser, and the message
    // ends with that view's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
