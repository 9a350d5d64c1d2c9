/*
 * Keeps an attachment view's controls in step with the transfer states it observes. With mode 0
 * the observer only copies each incoming state into the view's downloadState holder. With any
 * other mode it logs the state and picks which of the download button, view button, failure icon
 * and progress bar is visible. The view's hideButtons flag keeps the view button, download button
 * and failure icon hidden even in the states that would show them.
 */
package app.chat.attachment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import com.quaranix.messenger.android.views.AttachmentDocs;
import com.quaranix.reisser.engage.android.R;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.sync.AttachmentUploadManager;

public final class AttachmentStateObserver implements Observer {

	/**
	 * Chooses the behaviour of onChanged: 0 forwards the state, and every other value redraws the
	 * controls.
	 */
	public final int mode;

	public final AttachmentDocs attachmentDocs;

	public AttachmentStateObserver(AttachmentDocs attachmentDocs, int mode) {
		this.mode = mode;
		this.attachmentDocs = attachmentDocs;
	}

	@Override
	public final void onChanged(Object object) {
		// default is written first but still only catches values other than 0, because case 0
		// matches on its own label.
		switch (this.mode) {
			default: {
				AttachmentDocs attachmentDocs = this.attachmentDocs;
				// The cast assumes the observed source emits only UploadState2 values; any other
				// type throws ClassCastException here.
				AttachmentUploadManager.UploadState2 state = (AttachmentUploadManager.UploadState2)object;
				Intrinsics.checkNotNullParameter(attachmentDocs, "this$0");
				// Every state is logged through toString before the view changes; a state that is
				// not Started, Progress, Downloaded, Finished or Failed falls to the last branch,
				// which offers the download button.
				Logger2.log(state.toString());
				// Started, Downloaded, Finished and Failed are compared by equality as single
				// instances, while Progress is matched by type because it carries a value;
				// controls are hidden with INVISIBLE, which keeps their layout space.
				if (Intrinsics.areEqual(state, AttachmentUploadManager.UploadState2.Started.INSTANCE)) {
					((ImageView)attachmentDocs.findViewById(R.id.downloadAttachmentButton)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.viewAttachmentButton)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(View.INVISIBLE);
					((ProgressBar)attachmentDocs.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
					((ProgressBar)attachmentDocs.findViewById(R.id.progressBar)).setProgress(0);
				} else if (state instanceof AttachmentUploadManager.UploadState2.Progress) {
					((ImageView)attachmentDocs.findViewById(R.id.downloadAttachmentButton)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.viewAttachmentButton)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(View.INVISIBLE);
					((ProgressBar)attachmentDocs.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
					// The bar is fetched again and the state cast to Progress to read its value,
					// so progress 40 sets the bar to 40 and logs "Progress: 40".
					ProgressBar progressBar = (ProgressBar)attachmentDocs.findViewById(R.id.progressBar);
					AttachmentUploadManager.UploadState2.Progress progress = (AttachmentUploadManager.UploadState2.Progress)state;
					progressBar.setProgress(progress.progress);
					Logger2.log(Intrinsics.stringPlus("Progress: ", progress.progress));
				} else if (Intrinsics.areEqual(state, AttachmentUploadManager.UploadState2.Downloaded.INSTANCE)
						|| Intrinsics.areEqual(state, AttachmentUploadManager.UploadState2.Finished.INSTANCE)) {
					((ImageView)attachmentDocs.findViewById(R.id.downloadAttachmentButton)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.viewAttachmentButton)).setVisibility(attachmentDocs.hideButtons ? View.INVISIBLE : View.VISIBLE);
					((ProgressBar)attachmentDocs.findViewById(R.id.progressBar)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(View.INVISIBLE);
				} else if (Intrinsics.areEqual(state, AttachmentUploadManager.UploadState2.Failed.INSTANCE)) {
					((ImageView)attachmentDocs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(attachmentDocs.hideButtons ? View.INVISIBLE : View.VISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.downloadAttachmentButton)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.viewAttachmentButton)).setVisibility(View.INVISIBLE);
					((ProgressBar)attachmentDocs.findViewById(R.id.progressBar)).setVisibility(View.INVISIBLE);
				} else {
					((ImageView)attachmentDocs.findViewById(R.id.downloadAttachmentButton)).setVisibility(attachmentDocs.hideButtons ? View.INVISIBLE : View.VISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.viewAttachmentButton)).setVisibility(View.INVISIBLE);
					((ProgressBar)attachmentDocs.findViewById(R.id.progressBar)).setVisibility(View.INVISIBLE);
					((ImageView)attachmentDocs.findViewById(R.id.attachmentDownloadFailed)).setVisibility(View.INVISIBLE);
				}
				break;
			}
			case 0: {
				AttachmentDocs attachmentDocs = this.attachmentDocs;
				AttachmentUploadManager.UploadState2 state = (AttachmentUploadManager.UploadState2)object;
				// Mode 0 changes no views itself; observers of downloadState receive the state
				// instead.
				Intrinsics.checkNotNullParameter(attachmentDocs, "this$0");
				// forward the state to the view's own holder
				attachmentDocs.downloadState.setValue(state);
			}
		}
	}
}
