/*
 * Wraps the voice message layout with plain view binding: a seek bar named audioProgress, play,
 * pause, download and download-failed buttons, a download progress bar and a text view. bind looks
 * up each child in a fixed order and stops at the first one missing, throwing with that view's
 * resource name. inflate does not attach while inflating, optionally adds the root to parent, then
 * calls bind. Nothing changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.quaranix.reisser.engage.android.R;

public final class VoiceMessageViewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SeekBar audioProgress;

  public final ImageButton downloadButton;

  public final ImageButton downloadFailedButton;

  public final ProgressBar downloadProgress;

  public final TextView messageData;

  public final ImageButton pauseButton;

  public final ImageButton playButton;

  /**
   * Four parameters are ImageButtons, so arguments must follow this order (downloadButton,
   * downloadFailedButton, then pauseButton, playButton); a swap compiles but wires the wrong
   * button.
   */
  public VoiceMessageViewBinding(ConstraintLayout rootView,
      SeekBar audioProgress, FrameLayout buttonsWrapper,
      ConstraintLayout constraintLayout, ImageButton downloadButton,
      ImageButton downloadFailedButton, ProgressBar downloadProgress,
      TextView messageData, ImageButton pauseButton,
      ImageButton playButton) {
    this.rootView = rootView;
    this.audioProgress = audioProgress;
    this.downloadButton = downloadButton;
    this.downloadFailedButton = downloadFailedButton;
    this.downloadProgress = downloadProgress;
    this.messageData = messageData;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static VoiceMessageViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.messaging_voice_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoiceMessageViewBinding bind(View rootView) {
    // Looks up each required child view; a missing one ends the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.audioProgress;
      SeekBar audioProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      // buttonsWrapper is required as well: if it is absent, bind throws even when every other
      // view exists.
      id = R.id.buttonsWrapper;
      FrameLayout buttonsWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsWrapper == null) {
        break missingId;
      }

      // The root itself serves as constraintLayout, so no lookup or null check is made; the cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.downloadButton;
      ImageButton downloadButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadFailedButton;
      ImageButton downloadFailedButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadFailedButton == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.messageData;
      TextView messageData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageData == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      ImageButton pauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      return new VoiceMessageViewBinding((ConstraintLayout) rootView, audioProgress, buttonsWrapper,
          constraintLayout, downloadButton, downloadFailedButton, downloadProgress, messageData,
          pauseButton, playButton);
    }
    // Example: with audioProgress and buttonsWrapper present but downloadButton absent, id is
    // R.id.downloadButton here and the message names that view; getResourceName throws if the
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
