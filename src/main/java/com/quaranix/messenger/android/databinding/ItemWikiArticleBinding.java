/*
 * Holds one wiki article row. bind casts the view to its FrameLayout root and finds the title text
 * inside it.
 */
package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * View binding of item_wiki_article: one child article row with its title.
 */
public final class ItemWikiArticleBinding implements ViewBinding {
  public final FrameLayout root;
  public final TextView titleText;

  private ItemWikiArticleBinding(FrameLayout root, TextView titleText) {
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ItemWikiArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated row as the result; with true, inflate would return the
    // parent instead.
    View view = inflater.inflate(R.layout.item_wiki_article, parent, false);
    // When attaching is requested, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static ItemWikiArticleBinding bind(View view) {
    return new ItemWikiArticleBinding((FrameLayout) view, view.findViewById(R.id.titleText));
  }
}
