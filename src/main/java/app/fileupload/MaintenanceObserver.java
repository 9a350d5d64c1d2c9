package app.fileupload;

import androidx.lifecycle.Observer;

import app.channel.DisconnectErrorLogger;
import app.channel.ErrorConsumer;

import app.error.ErrorType;

import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse;

public final class MaintenanceObserver implements Observer {
    public final HomeViewModel viewModel;
    public final int kind;

    public MaintenanceObserver(final HomeViewModel viewModel, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // A null error type maps to -1, so it takes the else branch.
                ErrorType errorType = (ErrorType) value;
                // Only one mapped error type triggers a fresh maintenance status request.
                if ((errorType == null ? -1 : HomeViewModel.WhenMappings.$EnumSwitchMapping$0[errorType.ordinal()]) == 1) {
                    eh.i_2 maintenanceStatus = viewModel.maintenanceRepository.api.maintenanceStatus();
                    // TermsObserver kind 1 writes the response body into maintenanceResponse only
                    // when response.b() holds.
                    TermsObserver responseConsumer = new TermsObserver(viewModel, 1);
                    jh.d_2<Object> emptyConsumer = lh.a_2.d;
                    jh.a_2 emptyAction = lh.a_2.c;
                    eh.i_2 observedStatus = maintenanceStatus.l(responseConsumer, emptyConsumer, emptyAction, emptyAction);
                    observedStatus.v(DisconnectErrorLogger.ONE_ACTION, new ErrorConsumer(viewModel.errorHandler, 4),
                            emptyAction, emptyConsumer);
                } else {
                    // Every other error type overwrites the last response with EMPTY.
                    viewModel.maintenanceResponse.j(MaintenanceResponse.EMPTY);
                }
                break;
            }
            // Any kind other than 0 stores the Boolean in listShown.
            case 1:
                viewModel.listShown.m((Boolean) value);
                break;
            default:
                viewModel.listShown.m((Boolean) value);
        }
    }
}
