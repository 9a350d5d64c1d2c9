/*
 * Koin definition that returns the same empty String on every resolution.
 */
package app.timeline.details

import org.koin.core.definition.Definition

val EmptyStringDefinitionA: Definition<String> = { "" }
