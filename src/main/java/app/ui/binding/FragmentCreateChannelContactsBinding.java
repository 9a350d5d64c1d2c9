/*
 * Holds the views of the create channel contacts screen, each found by id under one root: the
 * search toolbar, the add group row, the contacts list, an empty state view and an overlay view.
 * The constructor assigns all five before calling invalidateAll. The factories differ only in
 * where the root comes from: inflated here under an optional parent, inflated with no parent, or
 * passed in by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for fragment_create_channel_contacts: the search toolbar, the add-group row, the contact list with its empty state, and the overlay shown while search is closed.
 */
public class FragmentCreateChannelContactsBinding extends LiveTextBinding {
  public final app.channelcreate.SearchToolbar searchToolbar;

  public final LinearLayout addGroupRow;

  public final RecyclerView contactsList;

  public final View emptyState;

  public final View searchOverlay;

  public FragmentCreateChannelContactsBinding(DataBindingComponent bindingComponent, View root) {
    super(root, 0);
    this.searchToolbar = find(root, R.id.searchToolbar);
    this.addGroupRow = find(root, R.id.addGroupRow);
    this.contactsList = find(root, R.id.contactsList);
    this.emptyState = find(root, R.id.emptyState);
    this.searchOverlay = find(root, R.id.searchOverlay);
    // Runs after every field is assigned.
    invalidateAll();
  }

  public static FragmentCreateChannelContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentCreateChannelContactsBinding(null, inflateView(inflater, R.layout.fragment_create_channel_contacts, parent, attachToParent));
  }

  public static FragmentCreateChannelContactsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  public static FragmentCreateChannelContactsBinding bind(View view) {
    // Expects a view inflated from fragment_create_channel_contacts, since every field is looked
    // up by that layout's ids.
    return new FragmentCreateChannelContactsBinding(null, view);
  }
}
