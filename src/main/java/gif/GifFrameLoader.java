/*
 * Plays an animated GIF by requesting its frames one at a time through Glide and handing each to
 * listeners when its display time comes. loadNextFrame starts a request whose FrameTarget, on
 * success, posts a timed message to a main-looper handler. That message calls onFrameReady, which
 * swaps the current frame, notifies listeners, queues the old frame for clearing and calls
 * loadNextFrame again. The started, isLoadPending, cleared and pendingFrame fields keep one
 * request in flight and hold back frames while playback is stopped.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class for streaming data from a GIF decoder to decode frames individually.
 */
public class GifFrameLoader {
    public final RequestManager requestManager;
    public final r5.a_2 decoder;
    /**
     * Bound to the main looper, so frame delivery, listener callbacks and clearing all run on the
     * main thread.
     */
    public final Handler handler;
    public final List<FrameListener> listeners;
    public final w5.d_2 bitmapPool;

    public boolean started;
    public boolean isLoadPending;
    public boolean cleared;
    public RequestBuilder<Bitmap> requestBuilder;
    public GifFrameLoader.FrameTarget current;
    public GifFrameLoader.FrameTarget next;
    public GifFrameLoader.FrameTarget pendingFrame;
    public Bitmap firstFrame;
    public t5.g_2<Bitmap> transformation;
    public int width;
    public int height;

    public int byteSize;

    public GifFrameLoader(
            Glide glide,
            r5.a_2 gifDecoder,
            int width,
            int height,
            t5.g_2<Bitmap> transformation,
            Bitmap firstFrame) {
        w5.d_2 bitmapPool = glide.e;
        RequestManager requestManager = Glide.d(glide.w.getBaseContext());
        RequestBuilder<Bitmap> requestBuilder = Glide.d(glide.w.getBaseContext())
                .f()
                .L_2(l6.g_2.K(v5.e_2.b).J(true).C(true).v(width, height));
        this.listeners = new ArrayList<>();
        this.requestManager = requestManager;
        Handler handler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback());
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        // requestBuilder must be assigned before setFrameTransformation runs, because that method
        // extends it.
        this.requestBuilder = requestBuilder;

        this.decoder = gifDecoder;
        setFrameTransformation(transformation, firstFrame);
    }

    public void setFrameTransformation(t5.g_2<Bitmap> transformation,
                                       Bitmap firstFrame) {
        this.transformation = Objects.requireNonNull(transformation, "Argument must not be null");
        this.firstFrame = Objects.requireNonNull(firstFrame, "Argument must not be null");
        requestBuilder = requestBuilder.L_2(
                new l6.g_2().H(transformation, true));

        // The width and height fields are overwritten here with the first frame's size. For
        // example, a constructor call of 100 by 100 with a 120 by 80 first frame leaves the fields
        // at 120 and 80, and the constructor's values reach only the request built there.
        byteSize = p6.j_2.d(firstFrame);
        width = firstFrame.getWidth();
        height = firstFrame.getHeight();
    }

    public final void loadNextFrame() {
        // Returns early while stopped or while a request is in flight, so a second load cannot
        // start before onFrameReady clears isLoadPending.
        if (!started || isLoadPending) {
            return;
        }

        // A frame that arrived while stopped is shown before a new one is requested.
        GifFrameLoader.FrameTarget pendingFrame = this.pendingFrame;
        if (pendingFrame != null) {
            this.pendingFrame = null;
            onFrameReady(pendingFrame);
            return;
        }

        isLoadPending = true;
        // The target time is fixed before the request starts, so the time the request takes falls
        // within the wait instead of being added to it.
        long targetTime = SystemClock.uptimeMillis() + decoder.e();
        decoder.c();
        next = new GifFrameLoader.FrameTarget(handler, decoder.f(), targetTime);
        RequestBuilder<Bitmap> request = requestBuilder
                .L_2(new l6.g_2().B(new o6.d_2(Math.random())))
                .V(decoder);
        request.P(next, null, request, p6.e_2.a);
    }

    /** Called when a new frame is ready to be displayed. */
    public void onFrameReady(GifFrameLoader.FrameTarget frame) {
        // Reset first so that the loadNextFrame call at the end is not blocked by the request that
        // just finished.
        isLoadPending = false;

        if (cleared) {
            // Once cleared, a finished frame is sent to be released instead of shown, and no
            // further load follows.
            handler.obtainMessage(FrameLoaderCallback.MSG_CLEAR, frame).sendToTarget();
            return;
        }
        if (!started) {
            // Only the latest parked frame is kept, and loadNextFrame shows it before requesting
            // another one.
            pendingFrame = frame;
            return;
        }

        // A frame with a null resource is skipped, but the next load still begins below.
        if (frame.resource != null) {
            if (firstFrame != null) {
                // The first frame is handed to bitmapPool.d and dropped once, when the first
                // loaded frame replaces it.
                bitmapPool.d(firstFrame);
                firstFrame = null;
            }
            FrameTarget previous = current;
            current = frame;

            // Walking from the end means a listener that removes itself during its callback does
            // not shift the indices still to visit.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                FrameListener cb = listeners.get(i);
                cb.onFrameAvailable();
            }
            if (previous != null) {
                // The old frame is released only after the listeners have been told about the new
                // current frame.
                handler.obtainMessage(FrameLoaderCallback.MSG_CLEAR, previous).sendToTarget();
            }
        }

        loadNextFrame();
    }

    /**
     * Notified when a new frame is available.
     */
    public interface FrameListener {
        void onFrameAvailable();
    }

    public static class FrameTarget extends m6.c_2 {
        public final Handler handler;
        public final int index;
        public final long targetTime;
        public Bitmap resource;

        public FrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public void h(Object resource, n6.b_2 transition) {
            this.resource = (Bitmap) resource;
            Message msg = handler.obtainMessage(FrameLoaderCallback.MSG_DELAY, this);
            // Delivery waits until targetTime in uptime milliseconds. If the load finished late,
            // the message is handled as soon as the looper reaches it.
            handler.sendMessageAtTime(msg, targetTime);
        }

        @Override
        public void m(Drawable placeholder) {
            this.resource = null;
        }
    }

    public class FrameLoaderCallback implements Handler.Callback {

        public static final int MSG_DELAY = 1;
        public static final int MSG_CLEAR = 2;

        @Override
        public boolean handleMessage(Message msg) {
            // MSG_DELAY is the only message that returns true.
            if (msg.what == MSG_DELAY) {
                FrameTarget target = (FrameTarget) msg.obj;
                onFrameReady(target);
                return true;
            } else if (msg.what == MSG_CLEAR) {
                FrameTarget target = (FrameTarget) msg.obj;
                requestManager.p(target);
            }
            return false;
        }
    }
}
