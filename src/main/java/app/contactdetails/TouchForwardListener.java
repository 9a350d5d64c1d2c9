/*
 * Shared touch listener that swallows drag moves and passes every other event to the view's
 * TouchDelegate, returning whether the delegate handled it.
 */
package app.contactdetails;

import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchForwardListener implements View.OnTouchListener {
    public static final TouchForwardListener INSTANCE = new TouchForwardListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int flag = ContactDetailsFragment.DEFAULT_FLAG;
        boolean handled = false;
        // Consume move events; forward everything else to the view's touch delegate
        if (motionEvent.getActionMasked() == 2) {
            return true;
        }
        TouchDelegate touchDelegate = view.getTouchDelegate();
        // Without a delegate, the event is reported as unhandled, so the view processes it
        // normally.
        if (touchDelegate != null) {
            handled = touchDelegate.onTouchEvent(motionEvent);
        }
        return handled;
    }
}
