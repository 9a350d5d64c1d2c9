/*
 * The contract for registering custom components into Glide's registry, given the context and the
 * Glide instance.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface RegistryModule {
	void registerComponents(Context context, Glide glide, Registry registry);
}
