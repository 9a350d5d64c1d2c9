/*
 * Click listener that hands a comment's sender to the view holder's onClickSender callback. The
 * integer given at construction picks a branch, but both branches make the same call, so every id
 * has the same effect.
 */
package app.news;

import android.view.View;

import app.model.Sender;

import kotlin.jvm.internal.Intrinsics;

public final class SenderClickListener implements View.OnClickListener {
    public final int classId;
    public final CommentViewHolder viewHolder;
    public final Sender sender;

    public SenderClickListener(CommentViewHolder commentViewHolder, Sender sender, int i) {
        this.classId = i;
        this.viewHolder = commentViewHolder;
        this.sender = sender;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                CommentViewHolder commentViewHolder = this.viewHolder;
                Sender sender = this.sender;
                Intrinsics.checkNotNullParameter(commentViewHolder, "this$0");
                // Kotlin null checks: a null holder or sender throws here, before the callback is
                // reached.
                Intrinsics.checkNotNullParameter(sender, "$sender");
                commentViewHolder.onClickSender.onItemSelected(sender);
                return;
            default:
                CommentViewHolder commentViewHolder2 = this.viewHolder;
                Sender sender2 = this.sender;
                Intrinsics.checkNotNullParameter(commentViewHolder2, "this$0");
                Intrinsics.checkNotNullParameter(sender2, "$sender");
                commentViewHolder2.onClickSender.onItemSelected(sender2);
                return;
        }
    }
}
