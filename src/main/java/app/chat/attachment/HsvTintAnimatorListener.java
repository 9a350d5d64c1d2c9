/*
 * Animates an image's tint from one HSV colour to another, recomputing the colour on each animator
 * frame.
 */
package app.chat.attachment;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class HsvTintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public final float[] hsv;
	public final float[] from;
	public final float[] to;
	public final ImageView view;

	public HsvTintAnimatorListener(float[] hsv, float[] from, float[] to, ImageView view) {
		this.hsv = hsv;
		this.from = from;
		this.to = to;
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// hsv is a scratch array overwritten in place on each frame, so its earlier contents are
		// lost; from and to are read but not changed.
		float[] hsv = this.hsv;
		float[] from = this.from;
		float[] to = this.to;
		ImageView imageView = this.view;
		Intrinsics.checkNotNullParameter(hsv, "$hsv");
		Intrinsics.checkNotNullParameter(from, "$from");
		Intrinsics.checkNotNullParameter(to, "$to");
		Intrinsics.checkNotNullParameter(imageView, "$view");
		// interpolate each HSV component between the start and end colour
		float start = from[0];
		float delta = to[0] - from[0];
		// Each component is from + fraction × (to − from), so hue 0 to 120 at fraction 0.25 gives
		// 30.
		hsv[0] = animator.getAnimatedFraction() * delta + start;
		start = from[1];
		delta = to[1] - from[1];
		hsv[1] = animator.getAnimatedFraction() * delta + start;
		start = from[2];
		delta = to[2] - from[2];
		hsv[2] = animator.getAnimatedFraction() * delta + start;
		// Index 0, 1 and 2 hold hue, saturation and value, the order Color.HSVToColor reads.
		imageView.setImageTintList(ColorStateList.valueOf(Color.HSVToColor(hsv)));
	}
}
