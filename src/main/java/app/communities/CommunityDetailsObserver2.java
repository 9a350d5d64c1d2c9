package app.communities;

import androidx.lifecycle.Observer;

public final class CommunityDetailsObserver2 implements Observer {

    /**
     * One shared instance is enough because the observer holds no state and ignores its value.
     */
    public static final CommunityDetailsObserver2 INSTANCE;

    static {
        INSTANCE = new CommunityDetailsObserver2();
    }

    @Override
    public final void onChanged(final Object o) {
        // Observes only to keep the data active; the value is not used.
    }
}
