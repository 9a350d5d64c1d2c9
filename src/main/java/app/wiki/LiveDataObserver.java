/*
 * Bridges one LiveData into a target held in liveData, and type chooses how each emitted value is
 * converted before it is set there. Types 0 to 3 unwrap a Resource and publish the mapped Page or
 * Community. Types 4 and 5 turn WorkManager work info and a float progress into upload states, and
 * any other type forwards a WebSocketResponse unchanged. Every branch casts the target to
 * MediatorLiveData, so the LiveData passed in must be one, or onChanged throws ClassCastException.
 */
package app.wiki;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.Page;

import java.util.Iterator;
import java.util.List;

import mapping.ContentMapper;
import app.repository2.Resource;
import app.sync.AttachmentUploadManager.UploadState2;
import androidx.work.WorkInfo;

public final class LiveDataObserver implements Observer {
    /**
     * Fixed at construction, and onChanged switches on it. Any value outside 0 to 5, including 6,
     * falls through to the WebSocketResponse branch.
     */
    public final int type;

    /**
     * The case index of each work state, by ordinal: 1 enqueued, 2 running, 3 failed,
     * 4 succeeded, 5 cancelled; a state not listed (blocked) gets 0.
     */
    private static final int[] WORK_STATE_INDEX = new int[WorkInfo.State.values().length];

    static {
        // Filled once per class load so onChanged can switch on a small int. Indexing by ordinal
        // keeps each entry tied to its own enum constant.
        WORK_STATE_INDEX[WorkInfo.State.ENQUEUED.ordinal()] = 1;
        WORK_STATE_INDEX[WorkInfo.State.RUNNING.ordinal()] = 2;
        WORK_STATE_INDEX[WorkInfo.State.FAILED.ordinal()] = 3;
        WORK_STATE_INDEX[WorkInfo.State.SUCCEEDED.ordinal()] = 4;
        WORK_STATE_INDEX[WorkInfo.State.CANCELLED.ordinal()] = 5;
    }
    public final androidx.lifecycle.MutableLiveData liveData;

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0: {
                androidx.lifecycle.MediatorLiveData mediator = (androidx.lifecycle.MediatorLiveData) this.liveData;
                Resource resource = (Resource) obj;
                // A null Resource, or a Resource with no data, leaves the mediator's current value
                // in place rather than clearing it.
                if (resource != null) {
                    Page page = (Page) resource.getData();
                    if (page != null) {
                        mediator.setValue(ContentMapper.fromPage(page));
                    }
                }
                return;
            }
            case 1: {
                androidx.lifecycle.MediatorLiveData mediator = (androidx.lifecycle.MediatorLiveData) this.liveData;
                Resource resource = (Resource) obj;
                if (resource != null) {
                    Community community = (Community) resource.getData();
                    if (community != null) {
                        mediator.setValue(ContentMapper.fromCommunity(community));
                    }
                }
                return;
            }
            case 2: {
                androidx.lifecycle.MediatorLiveData mediator = (androidx.lifecycle.MediatorLiveData) this.liveData;
                Resource resource = (Resource) obj;
                Page page = (Page) resource.getData();
                // Only non-null page data is published, and a Resource without data changes
                // nothing.
                if (page != null) {
                    mediator.setValue(ContentMapper.fromPage(page));
                }
                return;
            }
            case 3: {
                androidx.lifecycle.MediatorLiveData mediator = (androidx.lifecycle.MediatorLiveData) this.liveData;
                Resource resource = (Resource) obj;
                if (resource != null) {
                    Community community = (Community) resource.getData();
                    if (community != null) {
                        mediator.setValue(ContentMapper.fromCommunity(community));
                    }
                }
                return;
            }
            case 4: {
                androidx.lifecycle.MediatorLiveData mediator = (androidx.lifecycle.MediatorLiveData) this.liveData;
                List workList = (List) obj;
                // An empty list means there is no matching work, so it is reported as None through
                // postValue, which delivers later on the main thread rather than at once.
                if (!workList.isEmpty()) {
                    Iterator iterator = workList.iterator();
                    // Each work info in the list sets a value in turn, so the value left behind is
                    // the state of the last item.
                    while (iterator.hasNext()) {
                        WorkInfo.State state = ((WorkInfo) iterator.next()).getState();
                        int index;
                        // A null state gets -1. Like the blocked state's 0, it matches no case
                        // below and ends as None.
                        if (state == null) {
                            index = -1;
                        } else {
                            index = WORK_STATE_INDEX[state.ordinal()];
                        }
                        // Maps the work state to an upload state.
                        mediator.setValue(index != 1
                                ? index != 2
                                ? index != 3
                                ? index != 4 ? index != 5 ? UploadState2.None.INSTANCE : UploadState2.Failed.INSTANCE : UploadState2.Succeeded.INSTANCE
                                : UploadState2.Failed.INSTANCE : new UploadState2.Running(0) : UploadState2.Enqueued.INSTANCE);
                    }
                } else {
                    mediator.postValue(UploadState2.None.INSTANCE);
                }
                return;
            }
            case 5: {
                androidx.lifecycle.MediatorLiveData mediator = (androidx.lifecycle.MediatorLiveData) this.liveData;
                Float progress = (Float) obj;
                // The float is truncated rather than rounded, so 42.9 becomes Progress(42), and a
                // null progress is reported as 0.
                mediator.setValue(new UploadState2.Progress(progress != null ? (int) progress.floatValue() : 0));
                return;
            }
            default: {
                androidx.lifecycle.MediatorLiveData mediator = (androidx.lifecycle.MediatorLiveData) this.liveData;
                WebSocketResponse response = (WebSocketResponse) obj;
                // The response is published as it is received, with no mapping.
                mediator.setValue(response);
                return;
            }
        }
    }

    public LiveDataObserver(androidx.lifecycle.MutableLiveData liveData, int i) {
        this.type = i;
        // Each branch, and the default, stores the given LiveData the same way. Only type changes
        // what happens later in onChanged.
        switch (i) {
            case 1:
                this.liveData = liveData;
                return;
            case 2:
                this.liveData = liveData;
                return;
            case 3:
                this.liveData = liveData;
                return;
            case 4:
                this.liveData = liveData;
                return;
            case 5:
                this.liveData = liveData;
                return;
            case 6:
                this.liveData = liveData;
                return;
            default:
                this.liveData = liveData;
                return;
        }
    }
}
