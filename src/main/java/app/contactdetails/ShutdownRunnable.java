/*
 * A completion action for three kinds of target, chosen by the constructor used. For the view
 * model it clears isLoading. For the lifecycle syncer it resets the model syncer and unbinds the
 * service starter. For the STOMP client it logs and disconnects.
 */
package app.contactdetails;

import android.util.Log;

import io.reactivex.rxjava3.functions.Action;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import stomp.StompClient;
import app.common2.ActivityLifecycleSyncer;

public final class ShutdownRunnable implements Action {
    public final int kind;
    public final Object target;

    /**
     * Kind 2 has no case of its own and runs the default branch.
     */
    public ShutdownRunnable(StompClient stompClient) {
        this.kind = 2;
        this.target = stompClient;
    }

    /**
     * Kind 0 runs the branch that clears the view model's loading flag.
     */
    public ShutdownRunnable(ContactDetailsViewModel contactDetailsViewModel) {
        this.kind = 0;
        this.target = contactDetailsViewModel;
    }

    public ShutdownRunnable(ActivityLifecycleSyncer activityLifecycleSyncer) {
        this.kind = 1;
        this.target = activityLifecycleSyncer;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ContactDetailsViewModel contactDetailsViewModel = (ContactDetailsViewModel) obj;
                Intrinsics.checkNotNullParameter(contactDetailsViewModel, "this$0");
                // LiveData.setValue must be called on the main thread, so this action has to run
                // there.
                contactDetailsViewModel.isLoading.setValue(Boolean.FALSE);
                return;
            case 1:
                ActivityLifecycleSyncer activityLifecycleSyncer = (ActivityLifecycleSyncer) obj;
                Intrinsics.checkNotNullParameter(activityLifecycleSyncer, "this$0");
                // The model syncer is reset before the service starter is unbound.
                activityLifecycleSyncer.modelSyncer.reset();
                activityLifecycleSyncer.serviceStarter.unbind();
                return;
            default:
                StompClient stompClient = (StompClient) obj;
                Objects.requireNonNull(stompClient);
                Log.d("e", "Stomp disconnected");
                // Disconnecting ends the client's lifecycle and message streams.
                stompClient.disconnect();
                return;
        }
    }
}
