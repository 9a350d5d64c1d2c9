/*
 * The contract for a module that adjusts Glide's builder settings.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface GlideOptionsModule {
	void applyOptions(Context context, GlideBuilder builder);
}
