/*
 * Gives registration an empty body, so a subclass that only sets options need not implement it.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class RegistryModuleBase implements RegistryModule
{
	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {}
}
