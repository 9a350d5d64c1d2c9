/*
 * Single click listener for a comment row, with the action picked by the integer given at
 * construction. Cases 0 and 1 pass the comment to the view holder's reply handler, as a toggle or
 * as an open. Case 2 shows an edit bottom sheet in the fragment's child fragment manager, and case
 * 3 opens the likes dialog for the comment. Case 4 and the default case hand the comment to the
 * host fragment, which they cast to ItemClickListener or TextCallback.
 */
package app.news;

import android.view.View;

import app.features.BaseScreen;
import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

import kotlin.jvm.internal.Intrinsics;

public final class CommentActionClickListener implements View.OnClickListener {
    public final int classId;
    public final CommentViewHolder viewHolder;
    public final CommentListItem item;

    public CommentActionClickListener(CommentViewHolder commentViewHolder, CommentListItem commentListItem, int i) {
        this.classId = i;
        this.viewHolder = commentViewHolder;
        this.item = commentListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                CommentViewHolder commentViewHolder = this.viewHolder;
                CommentListItem commentListItem = this.item;
                Intrinsics.checkNotNullParameter(commentViewHolder, "this$0");
                // The holder's isReply flag goes along with the item, so the handler gets both the
                // comment and the row's reply state.
                commentViewHolder.commentReplyClickHandler.onItemToggled(commentListItem, commentViewHolder.isReply);
                return;
            case 1:
                CommentViewHolder commentViewHolder2 = this.viewHolder;
                CommentListItem commentListItem2 = this.item;
                Intrinsics.checkNotNullParameter(commentViewHolder2, "this$0");
                commentViewHolder2.commentReplyClickHandler.onItemOpened(commentListItem2);
                return;
            case 2:
                CommentViewHolder commentViewHolder3 = this.viewHolder;
                CommentListItem commentListItem3 = this.item;
                Intrinsics.checkNotNullParameter(commentViewHolder3, "this$0");
                Intrinsics.checkNotNullParameter(commentListItem3, "$comment");
                // The sheet gets a new listener of this class with id 5. Id 5 falls to the default
                // branch, so the sheet's action passes the comment id to the fragment's
                // TextCallback.
                EditCommentBottomSheet editCommentBottomSheet = new EditCommentBottomSheet(new CommentActionClickListener(commentViewHolder3, commentListItem3, 5));
                // The child fragment manager ties the sheet to the hosting fragment rather than to
                // the activity.
                androidx.fragment.app.FragmentManager i0 = commentViewHolder3.fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(i0, "fragment.childFragmentManager");
                Intrinsics.checkNotNullParameter(i0, "fragmentManager");
                editCommentBottomSheet.show(i0, "EditCommentBottomSheetFragment");
                return;
            case 3:
                CommentViewHolder commentViewHolder4 = this.viewHolder;
                CommentListItem commentListItem4 = this.item;
                Intrinsics.checkNotNullParameter(commentViewHolder4, "this$0");
                AppNavigator appNavigator = null;
                // Only a fragment that is a BaseScreen supplies an AppNavigator. For any other
                // fragment, or when getFeatureModule returns null, the click does nothing.
                BaseScreen baseScreen = commentViewHolder4.fragment instanceof BaseScreen ? (BaseScreen) commentViewHolder4.fragment : null;
                if (baseScreen != null) {
                    appNavigator = baseScreen.getFeatureModule();
                }
                if (appNavigator == null) {
                    return;
                }
                appNavigator.showLikesDialogFromFragment(commentViewHolder4.fragment, TargetTypeEnum.COMMENT, commentListItem4.getComment().getId());
                return;
            case 4:
                CommentViewHolder commentViewHolder5 = this.viewHolder;
                CommentListItem commentListItem5 = this.item;
                // The host fragment must implement ItemClickListener, because the cast below
                // relies on it.
                Intrinsics.checkNotNullParameter(commentViewHolder5, "this$0");
                ((ItemClickListener) commentViewHolder5.fragment).onItemClick(commentListItem5);
                return;
            default:
                CommentViewHolder commentViewHolder6 = this.viewHolder;
                CommentListItem commentListItem6 = this.item;
                Intrinsics.checkNotNullParameter(commentViewHolder6, "this$0");
                // Reached for id 5 and for any other id not matched above. The host fragment must
                // implement TextCallback, and the comment must be non-null for its id to be read.
                Intrinsics.checkNotNullParameter(commentListItem6, "$comment");
                ((TextCallback) commentViewHolder6.fragment).onTextSelected(commentListItem6.getComment().getId());
                return;
        }
    }
}
