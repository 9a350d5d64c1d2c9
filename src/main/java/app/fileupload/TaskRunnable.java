/*
 * Runnable that carries four untyped slots, plus a kind fixed by the constructor that built it,
 * and casts the slots back in run. Kind 0 activates a screen only when its tag equals the
 * initially active tag. Kind 1 looks up a backend keyed by transportContext.b(). It then passes a
 * new aa.c_2, built from the scheduler, the context and the event returned by backend.b, to
 * scheduler.e.h, and reports the outcome to callback.b.
 */
package app.fileupload;

import app.features.BaseScreen;

import com.quaranix.messenger.android.feature.home.HomeActivity;

import java.util.Objects;

public final class TaskRunnable implements Runnable {
    // Kind 0: initially active fragment tag, fragment tag, fragment, activity.
    // Kind 1: scheduler, transport context, schedule callback, event.
    public final Object first, second, third, fourth;
    /**
     * Set only by the constructors: 0 for the screen form and 1 for the other form. run treats any
     * value other than 0 like 1.
     */
    public final int kind;

    public TaskRunnable(final String initiallyActiveFragmentTag, final String fragmentTag, final BaseScreen fragment,
                        final HomeActivity activity) {
        kind = 0;
        this.first = initiallyActiveFragmentTag;
        this.second = fragmentTag;
        this.third = fragment;
        this.fourth = activity;
    }

    public TaskRunnable(final lb.a_2 scheduler, final ib.i_2 transportContext, final fb.h_2 callback,
                        final ib.f_2 event) {
        kind = 1;
        this.first = scheduler;
        this.second = transportContext;
        this.third = callback;
        this.fourth = event;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String initiallyActiveFragmentTag = (String) first;
                String fragmentTag = (String) second;
                BaseScreen fragment = (BaseScreen) third;
                HomeActivity activity = (HomeActivity) fourth;
                // Objects.equals accepts nulls, so two null tags also count as a match and
                // activate the fragment.
                if (Objects.equals(initiallyActiveFragmentTag, fragmentTag)) {
                    // onBecameActive runs before activeFragment is assigned, so during that call
                    // the activity still holds the previous fragment.
                    fragment.onBecameActive();
                    activity.activeFragment = fragment;
                }
                break;
            }
            default: {
                lb.a_2 scheduler = (lb.a_2) first;
                ib.i_2 transportContext = (ib.i_2) second;
                fb.h_2 callback = (fb.h_2) third;
                ib.f_2 event = (ib.f_2) fourth;
                try {
                    jb.h_2 backend = scheduler.c.a(transportContext.b());
                    // A null lookup result is logged and reported to callback.b as an
                    // IllegalArgumentException carrying the same message; nothing is passed to
                    // scheduler.e.h.
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", transportContext.b());
                        lb.a_2.f.warning(message);
                        callback.b(new IllegalArgumentException(message));
                    } else {
                        ib.f_2 decoratedEvent = backend.b(event);
                        scheduler.e.h(new aa.c_2(scheduler, transportContext, decoratedEvent));
                        // callback.b receives null on this path, while the failure paths pass it
                        // an exception.
                        callback.b(null);
                    }
                } catch (Exception e) {
                    lb.a_2.f.warning("Error scheduling event " + e.getMessage());
                    callback.b(e);
                }
            }
        }
    }
}
