/*
 * Observer that forwards each emitted String into a stream of a ContentAppViewModel with
 * postValue. Kind 0 wraps the string in a MessageEvent on messageEvents; every other kind posts it
 * unchanged to messageText.
 */
package app.content;

import androidx.lifecycle.Observer;

public final class StateObserver implements Observer {

    public final int kind;

    public final ContentAppViewModel viewModel;

    public StateObserver(final ContentAppViewModel viewModel, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.viewModel = viewModel;
                break;
            default:
                this.viewModel = viewModel;
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                viewModel.messageEvents.postValue(new ContentAppViewModel.MessageEvent((String) value));
                break;
            case 1:
                viewModel.messageText.postValue((String) value);
                break;
            default:
                viewModel.messageText.postValue((String) value);
        }
    }
}
