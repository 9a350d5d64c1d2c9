/*
 * Joins registration and builder options into the single module type that ModuleParser returns.
 */
package app.glide;

@Deprecated
public interface LegacyGlideModule extends RegistryModule, GlideOptionsModule {}
