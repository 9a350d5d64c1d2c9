/*
 * LiveData observer for the news details screen, with its behavior picked by the integer given at
 * construction. With 0 it takes Boolean values and hides the progress view once it gets true;
 * false and null leave the view as it is. Any other id takes a Resource of AppResponse and sets
 * the toolbar title to its display name.
 */
package app.news;

import androidx.appcompat.widget.Toolbar;

import app.repository2.Resource;
import app.ui.binding.FragmentNewsDetailsBinding;

import com.quaranix.messenger.android.io.model.receive.AppResponse;


import kotlin.jvm.internal.Intrinsics;

public final class ToolbarTitleObserver implements androidx.lifecycle.Observer<Object> {
    public final int classId;
    public final FragmentNewsDetailsBinding binding;

    public ToolbarTitleObserver(FragmentNewsDetailsBinding fragmentNewsDetailsBinding, int i) {
        this.classId = i;
        this.binding = fragmentNewsDetailsBinding;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.classId) {
            case 0:
                FragmentNewsDetailsBinding fragmentNewsDetailsBinding = this.binding;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragmentNewsDetailsBinding, "$this_with");
                if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    // 8 is View.GONE, so the progress view is hidden and also stops taking layout
                    // space.
                    fragmentNewsDetailsBinding.progress.setVisibility(8);
                    return;
                }
                return;
            default:
                FragmentNewsDetailsBinding fragmentNewsDetailsBinding2 = this.binding;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(fragmentNewsDetailsBinding2, "$this_with");
                Toolbar toolbar = fragmentNewsDetailsBinding2.toolbar;
                // The Resource itself must be non-null because it is dereferenced directly; only
                // its data may be absent.
                AppResponse appResponse = (AppResponse) resource.getData();
                String str = null;
                if (appResponse != null) {
                    str = appResponse.getDisplayName();
                }
                // Missing data or a missing display name sets the title to an empty string rather
                // than null.
                toolbar.setTitle(str == null ? "" : str);
                return;
        }
    }
}
