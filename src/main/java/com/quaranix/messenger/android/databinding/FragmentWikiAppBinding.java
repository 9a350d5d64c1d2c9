/*
 * Binds fragment_wiki_app by finding its root layout, tags layout, title, list and swipe refresh
 * under the root view and passing them to FragmentWikiBinding. The view model is only stored and
 * read back. No field is observed, the binding never reports pending work, and invalidateAll just
 * requests a rebind.
 */
package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.FragmentWikiBinding;
import app.wiki.WikiAppViewModel;
import com.quaranix.reisser.engage.android.R;

/**
 * The binding of fragment_wiki_app: its views found by id, and the WikiAppViewModel they show.
 * No view reads the view model through an expression, so executeBindings has nothing to do.
 */
public class FragmentWikiAppBinding extends FragmentWikiBinding {

  public FragmentWikiAppBinding(View root) {
    super(null, root, 0,
        root.findViewById(R.id.rootLayout),
        root.findViewById(R.id.tagsLayout),
        root.findViewById(R.id.titleText),
        root.findViewById(R.id.wikiList),
        root.findViewById(R.id.swipeRefresh));
    // Stores this binding in the root's R.id.dataBinding tag, which is where the data-binding
    // library looks up a view's existing binding.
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
    // Returning false reports every variable id as unknown, including the view model's, so the
    // model can be set only through setViewModel.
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
