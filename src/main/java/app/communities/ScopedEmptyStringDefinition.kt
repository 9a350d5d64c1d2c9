/*
 * Koin definition that always yields an empty String.
 */
package app.communities

import org.koin.core.definition.Definition

val ScopedEmptyStringDefinition: Definition<String> = {
    ""
}
