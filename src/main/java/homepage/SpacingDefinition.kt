/*
 * Provides the 8 dp attachment spacing, converted to pixels, that the homepage widget adapter
 * looks up by the name "AttachmentSpacing".
 */
package homepage

import app.common2.systemDpToPx
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import recyclerview.SpacingDecoration

val SpacingDefinition: Module.() -> Unit = {
    scope<HomepageFragment> {
        scoped(named("AttachmentSpacing")) {
            SpacingDecoration(systemDpToPx(8), 0)
        }
    }
}
