/*
 * Merges two sync flags into one. Each instance watches one Boolean source and ORs each new value
 * with the current value of the other source, read from the ModelSyncer. It writes the result into
 * syncStatusMerger. Kind 0 pairs the incoming value with getContactSyncRunning, and any other kind
 * pairs it with isSyncingChannels.
 */
package app.sync;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanObserver implements Observer {
   public final int kind;
   public final ModelSyncer viewModel;

   public BooleanObserver(ModelSyncer viewModel, int kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   public final void onChanged(Object value) {
      int kind = this.kind;
      ModelSyncer viewModel = this.viewModel;
      Boolean isActive = (Boolean)value;
      boolean merged;
      androidx.lifecycle.MediatorLiveData<Boolean> statusTarget;
      switch(kind) {
      case 0:
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         statusTarget = viewModel.syncStatusMerger;
         Intrinsics.checkNotNullExpressionValue(isActive, "it");
         // A null value from the other source counts as false, because areEqual compares it with
         // TRUE instead of unboxing it.
         merged = isActive || Intrinsics.areEqual(viewModel.getContactSyncRunning().getValue(), Boolean.TRUE);
         break;
      default:
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         statusTarget = viewModel.syncStatusMerger;
         Intrinsics.checkNotNullExpressionValue(isActive, "it");
         merged = isActive || Intrinsics.areEqual(viewModel.isSyncingChannels().getValue(), Boolean.TRUE);
      }

      statusTarget.setValue(Boolean.valueOf(merged));
   }
}
