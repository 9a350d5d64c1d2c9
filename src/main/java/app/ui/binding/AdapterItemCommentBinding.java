/*
 * Holds the views of a comment list row: author, avatar, text, timestamp, like and reply controls,
 * an attachments list and a reported-under-review block, plus a LiveData title variable. The
 * constructor fills some fields from its arguments and looks others up by id on the root view, and
 * several fields are second names for one object. bind and inflate route through ViewDataBinding
 * for R.layout.adapter_item_comment, and setTitle is left to a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.reisser.engage.android.R;

public abstract class AdapterItemCommentBinding
extends ViewDataBinding {
    @NonNull
    public final RecyclerView attachmentList;
    @NonNull
    public final TextView authorName;
    @NonNull
    public final AvatarBinding avatar;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView footerLabel;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView likeButton;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final TextView replyCount;
    @NonNull
    public final ReportedUnderReviewBinding reportedUnderReview;
    /**
     * getTitle returns this field as it stands. Nothing in this class assigns it, so it is null
     * unless a subclass or caller sets it.
     */
    public LiveData<String> mSubtitle;
    @NonNull
    public final TextView timestamp;

    // The row's views by their layout ids, under the names the comment holder reads them by.
    @NonNull
    public final TextView senderName;
    @NonNull
    public final TextView commentBody;
    @NonNull
    public final RecyclerView attachmentRecycler;
    @NonNull
    public final ImageButton actionDelete;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView likesCount;
    @NonNull
    public final TextView actionReply;
    @NonNull
    public final TextView actionReplies;
    @NonNull
    public final AvatarBinding contentUser;
    @NonNull
    public final ReportedUnderReviewBinding reportedMessage;

    /**
     * The mapping is positional. recyclerView becomes attachmentList, avatarBinding becomes avatar
     * and contentUser, textView becomes authorName, textView2 becomes timestamp, and textView3
     * becomes commentText. textView4 and textView5 fill the footer, textView6 becomes likeCount,
     * and textView7 becomes replyCount and actionReplies. The constraintLayout and imageButton
     * arguments are not stored.
     */
    public AdapterItemCommentBinding(Object object, View view, int localFieldCount, RecyclerView recyclerView, AvatarBinding avatarBinding, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout, TextView textView4, TextView textView5, ImageButton imageButton, TextView textView6, TextView textView7, ReportedUnderReviewBinding reportedUnderReviewBinding) {
        super(object, view, localFieldCount);
        this.attachmentList = recyclerView;
        this.avatar = avatarBinding;
        this.authorName = textView;
        this.timestamp = textView2;
        this.commentText = textView3;
        this.footerLabel = textView4;
        this.footerText = textView5;
        // These fields are resolved with findViewById on the root after super returns, searching
        // the whole subtree. Each is null if the id is absent, and the generic result is cast to
        // the field's type, so a view of another class under that id throws ClassCastException.
        this.likeButton = view.findViewById(R.id.commentLike);
        this.senderName = view.findViewById(R.id.commentItemAuthor);
        this.commentBody = view.findViewById(R.id.commentItemText);
        this.attachmentRecycler = view.findViewById(R.id.commentAttachmentsList);
        this.actionDelete = view.findViewById(R.id.deleteButton);
        this.time = view.findViewById(R.id.commentWhen);
        this.likesCount = view.findViewById(R.id.likeCount);
        this.actionReply = view.findViewById(R.id.commentReplyText);
        // Each of these pairs shares one argument: actionReplies and replyCount, contentUser and
        // avatar, reportedMessage and reportedUnderReview. Each pair therefore always refers to
        // one object.
        this.actionReplies = textView7;
        this.contentUser = avatarBinding;
        this.reportedMessage = reportedUnderReviewBinding;
        this.likeCount = textView6;
        this.replyCount = textView7;
        this.reportedUnderReview = reportedUnderReviewBinding;
    }

    @NonNull
    public static AdapterItemCommentBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast assumes ViewDataBinding returns a subclass of this type for
        // adapter_item_comment.
        return (AdapterItemCommentBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_comment);
    }

    @NonNull
    public static AdapterItemCommentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Attachment to viewGroup is decided inside inflateInternal from attachToParent.
        return (AdapterItemCommentBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_comment, viewGroup, attachToParent, null);
    }

    public abstract void setTitle(@Nullable LiveData<String> title);

    /** The last title handed to setTitle (kept in mSubtitle). */
    public LiveData<String> getTitle() {
        return mSubtitle;
    }
}
