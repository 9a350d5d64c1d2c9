/*
 * A reactive callback that marks the owning `MainViewModel` as loading whenever it is invoked,
 * ignoring the value it receives. Both kind branches do the same thing.
 */
package app.home.navigation;

public final class ShowLoadingCallback implements io.reactivex.functions.Consumer<Object> {
    public final int kind;
    public final MainViewModel owner;

    @Override
    public final void accept(final Object o) {
        switch(kind) {
            case 0: {
                final MainViewModel mainViewModel = owner;
                // `setValue` delivers synchronously and must run on the main thread, so this
                // callback must be invoked there.
                mainViewModel.isLoading.setValue(Boolean.TRUE);
                return;
            }
            default: {
                final MainViewModel mainViewModel = owner;
                mainViewModel.isLoading.setValue(Boolean.TRUE);
            }
        }
    }

    public ShowLoadingCallback(final MainViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
