/*
 * Provides a 12 dp padding decoration, converted to pixels, under the name "PaddingDecorator" in
 * each homepage fragment scope.
 */
package homepage

import app.common2.systemDpToPx
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import recyclerview.ColleaguesDecoration

val PaddingItemDecorationDefinition: Module.() -> Unit = {
    scope<HomepageFragment> {
        scoped(named("PaddingDecorator")) {
            ColleaguesDecoration(systemDpToPx(12), true)
        }
    }
}
