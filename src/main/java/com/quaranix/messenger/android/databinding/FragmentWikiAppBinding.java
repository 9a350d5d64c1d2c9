package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.FragmentWikiBinding;
import app.wiki.WikiAppViewModel;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;
import com.quaranix.reisser.engage.android.R;

/**
 * The binding of fragment_wiki_app: its views found by id, and the WikiAppViewModel they show.
 * No view reads the view model through an expression, so executeBindings has nothing to do.
 */
public class FragmentWikiAppBinding extends FragmentWikiBinding {

  public FragmentWikiAppBinding(View root) {
    super(null, root, 0,
        (ConstraintLayout) root.findViewById(R.id.rootLayout),
        (FlexboxLayout) root.findViewById(R.id.tagsLayout),
        (MaterialTextView) root.findViewById(R.id.titleText),
        (RecyclerView) root.findViewById(R.id.wikiList),
        (SwipeRefreshLayout) root.findViewById(R.id.swipeRefresh));
    root.setTag(R.id.dataBinding, this);
  }

  @Override
  public void setViewModel(WikiAppViewModel viewModel) {
    this.viewModel = viewModel;
  }

  public WikiAppViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  public static FragmentWikiAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return bind(inflater.inflate(R.layout.fragment_wiki_app, root, attachToRoot));
  }

  public static FragmentWikiAppBinding bind(View view) {
    return new FragmentWikiAppBinding(view);
  }
}
