/*
 * Moves a seek bar back to position zero when run, doing nothing if the seek bar is null; each
 * kind behaves the same.
 */
package app.channel;

import android.widget.SeekBar;

public final class SeekBarResetRunnable implements Runnable {

  public final SeekBar seekBar;
  public final int kind;

  public SeekBarResetRunnable(SeekBar seekBar, int kind) {
    this.kind = kind;
    this.seekBar = seekBar;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        if (seekBar != null) {
          seekBar.setProgress(0);
        }
        break;
      default:
        if (seekBar != null) {
          seekBar.setProgress(0);
        }
        break;
    }
  }
}
