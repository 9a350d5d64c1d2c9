/*
 * Adapts Choreographer frame callbacks to two kinds of work: kind 0 runs a stored Runnable, and
 * kind 1 resumes a suspended coroutine with the frame time in nanoseconds.
 */
package profile.tasks;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class FrameDispatchCallback implements Choreographer.FrameCallback {

    public final int kind;
    public final Object target;

    public FrameDispatchCallback(Runnable runnable) {
        this.kind = 0;
        this.target = runnable;
    }

    public FrameDispatchCallback(CancellableContinuation cancellableContinuation) {
        this.kind = 1;
        this.target = cancellableContinuation;
    }

    @Override
    public final void doFrame(long j) {
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();
                return;
            default:
                ((CancellableContinuation) this.target).resumeUndispatched(kotlinx.coroutines.Dispatchers.getMain(), j);
                return;
        }
    }
}
