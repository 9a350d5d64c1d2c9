/*
 * Holds typed references to the global search screen's views: search input and container, a filter
 * bar with two chip groups, the result list, count and card, a progress bar and several labels.
 * One variable, a GlobalSearchTranslationsUIModel, is set through an abstract setter left to a
 * subclass. The constructor only stores the views, and inflate and bind are the ways to obtain an
 * instance for fragment_global_search.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.globalsearch.GlobalSearchViewModel.GlobalSearchTranslationsUIModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

public abstract class GlobalSearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final RelativeLayout filterBar;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final ChipGroup tagChips;

  @NonNull
  public final HorizontalScrollView tagScroll;

  @NonNull
  public final TextView resultCount;

  @NonNull
  public final ChipGroup typeChips;

  @NonNull
  public final TextView sortLabel;

  @NonNull
  public final TextView clearLabel;

  @NonNull
  public final CardView resultCard;

  public GlobalSearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView title, ImageView searchIcon, ConstraintLayout searchContainer,
      ProgressBar progressBar, TextView emptyText, TextInputEditText searchInput,
      RelativeLayout filterBar, RecyclerView resultsList, ChipGroup tagChips,
      HorizontalScrollView tagScroll, TextView resultCount, ChipGroup typeChips, TextView sortLabel,
      TextView clearLabel, CardView resultCard) {
    // _localFieldCount sizes the base class's table of observed fields; the remaining arguments
    // are stored one to one.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.title = title;
    this.searchContainer = searchContainer;
    this.progressBar = progressBar;
    this.emptyText = emptyText;
    this.searchInput = searchInput;
    this.filterBar = filterBar;
    this.resultsList = resultsList;
    this.tagChips = tagChips;
    this.tagScroll = tagScroll;
    this.resultCount = resultCount;
    this.typeChips = typeChips;
    this.sortLabel = sortLabel;
    this.clearLabel = clearLabel;
    this.resultCard = resultCard;
  }

  /**
   * Abstract, so storing the model and updating views when it changes is up to the concrete
   * subclass; the argument may be null.
   */
  public abstract void setSearchListener(@Nullable GlobalSearchTranslationsUIModel searchListener);

  @NonNull
  public static GlobalSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The fragment layout becomes the binding's root; with attachToParent true it is also added to
    // parent.
    return ViewDataBinding.<GlobalSearchFragmentBinding>inflateInternal(inflater, R.layout.fragment_global_search, parent, attachToParent, null);
  }

  @NonNull
  public static GlobalSearchFragmentBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must be the root of an inflated fragment_global_search layout.
    return (GlobalSearchFragmentBinding)ViewDataBinding.bind(null, view, R.layout.fragment_global_search);
  }
}
