package com.quaranix.messenger.android.databinding;

import android.view.View;
import android.widget.TextView;

import app.ui.binding.SearchBinding;
import com.google.android.material.chip.ChipGroup;
import com.quaranix.reisser.engage.android.R;

/**
 * The binding of fragment_global_search as the global search screen reads it: SearchBinding's
 * views, plus the whole content (the root) and the suggestions card's title, divider and chips.
 */
public class FragmentGlobalSearchBinding extends SearchBinding {
  public final View content;
  public final TextView suggestionsTitle;
  public final View suggestionsDivider;
  public final ChipGroup suggestionChips;

  public FragmentGlobalSearchBinding(View root) {
    super(null, root);
    content = root;
    suggestionsTitle = root.findViewById(R.id.suggestionsText);
    suggestionsDivider = root.findViewById(R.id.suggestionsDivider);
    suggestionChips = root.findViewById(R.id.suggestionsChipsGroup);
  }

  public static FragmentGlobalSearchBinding bind(View view) {
    return new FragmentGlobalSearchBinding(view);
  }
}
