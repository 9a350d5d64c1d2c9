/*
 * Routes a click on a community list row to the adapter's item handler, picking the call from a
 * fixed action code and the community of the item the view holder shows at click time.
 */
package app.communities;

import android.view.View;

import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter;
import com.quaranix.messenger.android.io.persistence.data.Community;

public final class CommunityClickListener implements View.OnClickListener {

    public final CommunityViewHolder holder;
    public final CommunitiesAdapter adapter;
    public final int action;

    public CommunityClickListener(final CommunityViewHolder holder, final CommunitiesAdapter adapter, final int action) {
        this.action = action;
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * The action picks the handler: 0 open, 1 leave, 2 reject, 3 share, 4 click, and any other
     * value joins.
     */
    @Override
    public final void onClick(final View view) {
        // The holder's item is read when the click happens, not at construction, so a recycled row
        // acts on the community it shows now; a row with no item ignores the click.
        final CommunityItem communityItem = holder.item;
        if (communityItem == null) {
            return;
        }
        final Community community = communityItem.getCommunity();
        switch (action) {
            case 0:
                adapter.getItemClickedHandler().onCommunityOpen(community);
                return;

            case 1:
                adapter.getItemClickedHandler().onCommunityLeave(community);
                return;

            case 2:
                adapter.getItemClickedHandler().onRejectInvite(community);
                return;

            case 3:
                adapter.getItemClickedHandler().onCommunityShare(community);
                return;

            case 4:
                adapter.getItemClickedHandler().onCommunityClick(community);
                return;

            // Because default catches every unlisted code, for example 5 or -1, any code outside 0
            // to 4 joins the community.
            default:
                adapter.getItemClickedHandler().onCommunityJoin(community);
                return;
        }
    }
}
