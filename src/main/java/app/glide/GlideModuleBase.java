/*
 * A do-nothing base for Glide modules, with empty component registration and empty builder
 * options, so subclasses override only what they need.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.quaranix.messenger.android.di.application.GlideConfig;

public abstract class GlideModuleBase extends RegistryModuleBase implements GlideOptionsModule
{
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {}

	/**
	 * False only for GlideConfig instances and true for every other subclass.
	 */
	public boolean isAppModule() {
		return !(this instanceof GlideConfig);
	}
}
