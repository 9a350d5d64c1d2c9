/*
 * Lets an observer receive only the first value a LiveData dispatches to this wrapper. The wrapper
 * and its creator share the Ref.ObjectRef, whose element must hold the registered observer before
 * the first value arrives. If the element is still null, onChanged throws
 * UninitializedPropertyAccessException instead of removing anything.
 */
package app.sync;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Wraps observer so that it sees a single value, after which liveData.removeObserver is called with the
 * observer stored in internalObserver. Both kinds run identical code.
 */
public final class OneShotObserver<T> implements Observer {
   public final int kind;
   public final LiveData liveData;
   public final Observer observer;
   public final Ref.ObjectRef internalObserver;

   /**
    * internalObserver is shared by reference, so an element assigned after construction is the one
    * removed later.
    */
   public OneShotObserver(Observer observer, LiveData liveData, Ref.ObjectRef internalObserver, int kind) {
      this.kind = kind;
      this.observer = observer;
      this.liveData = liveData;
      this.internalObserver = internalObserver;
   }

   /** A wrapper of kind 0. */
   public OneShotObserver(Observer observer, LiveData liveData, Ref.ObjectRef internalObserver) {
      this(observer, liveData, internalObserver, 0);
   }

   // Delivers one value, then detaches the internal observer, also when delivery throws.
   public final void onChanged(Object value) {
      int kind = this.kind;
      Observer observer = this.observer;
      LiveData liveData = this.liveData;
      Ref.ObjectRef internalObserver = this.internalObserver;
      switch(kind) {
      case 0:
         Intrinsics.checkNotNullParameter(observer, "$observer");
         Intrinsics.checkNotNullParameter(liveData, "$this_oneShot");
         Intrinsics.checkNotNullParameter(internalObserver, "$internalObserver");

         try {
            observer.onChanged(value);
         } catch (Throwable e) {
            // If the element is null here, the UninitializedPropertyAccessException thrown
            // replaces the original throwable e.
            if (internalObserver.element == null) {
               Intrinsics.throwUninitializedPropertyAccessException("internalObserver");
            }

            liveData.removeObserver((Observer)internalObserver.element);
            throw e;
         }

         if (internalObserver.element == null) {
            Intrinsics.throwUninitializedPropertyAccessException("internalObserver");
         }

         // Once removal succeeds after a normal delivery, no later value from liveData reaches
         // observer through the instance held in internalObserver.
         liveData.removeObserver((Observer)internalObserver.element);
         break;
      default:
         Intrinsics.checkNotNullParameter(observer, "$observer");
         Intrinsics.checkNotNullParameter(liveData, "$this_oneShot");
         Intrinsics.checkNotNullParameter(internalObserver, "$internalObserver");

         try {
            observer.onChanged(value);
         } catch (Throwable e) {
            if (internalObserver.element == null) {
               Intrinsics.throwUninitializedPropertyAccessException("internalObserver");
            }

            liveData.removeObserver((Observer)internalObserver.element);
            throw e;
         }

         if (internalObserver.element == null) {
            Intrinsics.throwUninitializedPropertyAccessException("internalObserver");
         }

         liveData.removeObserver((Observer)internalObserver.element);
      }

   }
}
