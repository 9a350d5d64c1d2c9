/*
 * Shows or hides a loading dialog and its spinner animation when run. Mode 0 dismisses the dialog
 * and stops the spinner; any other mode shows the dialog and starts the spinner turning.
 */
package app.chat.attachment;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.quaranix.messenger.android.views.CoyoLoadingDialog;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialogRunnable implements Runnable {

	public final int mode;

	public final CoyoLoadingDialog loadingDialog;

	public LoadingDialogRunnable(CoyoLoadingDialog loadingDialog, int mode) {
		this.mode = mode;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			default: {
				CoyoLoadingDialog loadingDialog = this.loadingDialog;
				Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
				Dialog dialog = loadingDialog.getDialog();
				// The dialog and spinner are each checked for null on their own, so a dialog
				// without a spinner still shows.
				if (dialog != null) {
					dialog.show();
				}
				View loadingView = loadingDialog.getSpinner();
				if (loadingView != null) {
					// spin the loading indicator around its centre forever
					RotateAnimation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					// One full turn takes 1000 ms and repeats until mode 0 calls clearAnimation.
					animation.setDuration(1000L);
					animation.setRepeatCount(Animation.INFINITE);
					loadingView.startAnimation(animation);
				}
				break;
			}
			case 0: {
				CoyoLoadingDialog loadingDialog = this.loadingDialog;
				Intrinsics.checkNotNullParameter(loadingDialog, "this$0");
				Dialog dialog = loadingDialog.getDialog();
				if (dialog != null) {
					dialog.dismiss();
				}
				View loadingView = loadingDialog.getSpinner();
				if (loadingView != null) {
					// Clearing the animation stops the endless rotation started by the other mode.
					loadingView.clearAnimation();
				}
			}
		}
	}
}
