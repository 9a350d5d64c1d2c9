/*
 * Creates a Glide module from a class name by reflection. It loads the class, calls its
 * no-argument constructor, and checks that the result implements LegacyGlideModule. A missing
 * class becomes an IllegalArgumentException, and every other failure becomes a RuntimeException
 * with the cause attached.
 */
package app.glide;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ModuleParser
{
	public static LegacyGlideModule parseModule(String className)
	{
		Class<?> clazz = null;
		Object object = null;
		try {
			clazz = Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
		}
		try {
			object = clazz.getDeclaredConstructor().newInstance();
		}
		catch (InstantiationException e) {
			// throwInstantiationError always throws, so execution only continues past these
			// catches once the constructor has succeeded.
			throwInstantiationError(clazz, e);
		}
		catch (IllegalAccessException e) {
			throwInstantiationError(clazz, e);
		}
		catch (NoSuchMethodException e) {
			throwInstantiationError(clazz, e);
		}
		catch (InvocationTargetException e) {
			throwInstantiationError(clazz, e);
		}
		// Rejects any constructed object that does not implement LegacyGlideModule, naming its
		// type in the message.
		if (!(object instanceof LegacyGlideModule)) {
			throw new RuntimeException(Strings.concat("Expected instanceof GlideModule, but found: ", object));
		}
		return (LegacyGlideModule) object;
	}

	public static void throwInstantiationError(Class<?> clazz, Exception e) {
		throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
	}
}
