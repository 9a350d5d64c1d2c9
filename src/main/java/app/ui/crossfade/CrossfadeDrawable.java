/*
 * Draws one of two drawables, or a timed crossfade from from to to. While transitioning is true,
 * draw computes progress from the uptime elapsed since startTime over fadeDuration milliseconds
 * and keeps invalidating itself until progress reaches 1; it then drops from and shows only to.
 * Nothing in this class sets transitioning or startTime, so a caller must set both to run a fade.
 * The drawable is the callback of both children and forwards their invalidation and scheduling
 * requests.
 */
package app.ui.crossfade;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class CrossfadeDrawable extends Drawable implements Drawable.Callback {
    public int alpha;
    public boolean blendAlpha;
    public float fadeDuration;
    public Drawable from;
    /**
     * Zero means the fade has not started, which holds progress at 0.
     */
    public long startTime;
    public boolean transitioning;
    public Drawable to;

    public CrossfadeDrawable(Drawable drawable, Drawable drawable2) {
        this.fadeDuration = 300.0f;
        this.startTime = 0L;
        this.transitioning = false;
        this.alpha = 255;
        this.blendAlpha = false;
        this.from = drawable;
        this.to = drawable2;
        drawable.setCallback(this);
        drawable2.setCallback(this);
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        if (this.transitioning) {
            float f = 0.0f;
            if (this.startTime != 0) {
                // Example: 150 ms elapsed of 300 gives 0.5; the clamp keeps a late frame from
                // going past 1.
                f = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - this.startTime)) / this.fadeDuration);
            }
            if (f >= 1.0f) {
                // The finished fade detaches and drops from, so later frames and size queries use
                // to alone.
                this.from.setCallback(null);
                this.transitioning = false;
                this.from = null;
                this.to.draw(canvas);
                return;
            }
            if (this.blendAlpha) {
                // With alpha 255 and progress 0.5, i is 127: from draws at 128 and to at 127.
                int i = (int) (this.alpha * f);
                Drawable drawable = this.from;
                if (drawable != null) {
                    drawable.setAlpha(this.alpha - i);
                    this.from.draw(canvas);
                    // Each child's alpha is put back after drawing so the fade leaves it
                    // unchanged.
                    this.from.setAlpha(this.alpha);
                }
                this.to.setAlpha(i);
                this.to.draw(canvas);
                this.to.setAlpha(this.alpha);
            } else {
                // Without blending there is no gradual fade: from stays on screen until progress
                // reaches 1, then to replaces it.
                Drawable drawable2 = this.from;
                if (drawable2 != null) {
                    drawable2.draw(canvas);
                } else {
                    this.to.draw(canvas);
                }
            }
            // Asking for another frame keeps the fade advancing while transitioning.
            invalidateSelf();
            return;
        }
        Drawable drawable3 = this.from;
        if (drawable3 != null) {
            drawable3.draw(canvas);
        } else {
            this.to.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getAlpha() {
        return this.alpha;
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        Drawable drawable;
        // While fading, or once from is gone, the size comes from to.
        if (this.transitioning || (drawable = this.from) == null) {
            return this.to.getIntrinsicHeight();
        }
        return drawable.getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        Drawable drawable;
        if (this.transitioning || (drawable = this.from) == null) {
            return this.to.getIntrinsicWidth();
        }
        return drawable.getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return -2;
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        Drawable drawable = this.from;
        if (drawable != null) {
            // Both children share these bounds; from may be null once a fade has ended.
            drawable.setBounds(rect);
        }
        Drawable drawable2 = this.to;
        if (drawable2 != null) {
            drawable2.setBounds(rect);
        }
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        scheduleSelf(runnable, j);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        // The value reaches the children only in the blended fade, as the full alpha they fade
        // against.
        this.alpha = i;
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
