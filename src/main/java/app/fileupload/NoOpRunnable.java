/*
 * Runnable whose run does nothing for any kind. The two shared instances differ only in the stored
 * kind value, which run never reads.
 */
package app.fileupload;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable HOME_INSTANCE = new NoOpRunnable(0);
    public static final NoOpRunnable ALARM_INSTANCE = new NoOpRunnable(1);

    public final int kind;

    public NoOpRunnable(final int kind) { this.kind = kind; }

    @Override
    public final void run() {
        // Both variants intentionally do nothing.
    }
}
