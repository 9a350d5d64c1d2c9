/*
 * Moves profile-installer work onto a background thread in two steps. A kind 0 instance creates a
 * one-thread executor and submits a kind 1 copy holding the same context, and any other kind calls
 * c_2.a with that context on the running thread.
 */
package profile.tasks;

import android.content.Context;

import androidx.profileinstaller.c_2;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundInstallRunnable implements Runnable {
  public final int kind;
  public final Context context;

  public BackgroundInstallRunnable(Context context, int i) {
    this.kind = i;
    this.context = context;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        // Hand the work over to a single background thread
        Context context = this.context;
        // With core size 0, maximum 1 and keep-alive 0, a single worker starts for the task and
        // ends once the queue is empty.
        Executor executor =
            new ThreadPoolExecutor(
                0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        executor.execute(new BackgroundInstallRunnable(context, 1));
        return;
      }
      default: {
        Context context = this.context;
        c_2.a(context, Runnable::run, c_2.a, false);
        return;
      }
    }
  }
}
