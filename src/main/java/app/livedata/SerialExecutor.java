/*
 * Runs submitted tasks one at a time, in submission order, on the delegate executor. Each task is
 * wrapped so that finishing it hands the next queued task to the delegate. The active field and
 * the queue are shared state guarded by synchronized methods.
 */
package app.livedata;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {

    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor delegate;
    /**
     * Non-null while a wrapped task has been handed to the delegate and has not yet triggered
     * scheduleNext; null means the executor is idle.
     */
    public Runnable active;

    public SerialExecutor( Executor executor ) {
        delegate = executor;
    }

    public synchronized void scheduleNext() {
        if( (active = tasks.poll()) != null ) {
            delegate.execute( active );
        }
    }

    @Override
    public synchronized void execute( Runnable command ) {
        tasks.offer( new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    // Running scheduleNext in finally keeps the chain moving even when the command
                    // throws, so later tasks still run.
                    scheduleNext();
                }
            }
        } );
        // Only an idle executor starts the chain here; otherwise the task now running picks up the
        // new one when it finishes.
        if( active == null ) {
            scheduleNext();
        }
    }
}
