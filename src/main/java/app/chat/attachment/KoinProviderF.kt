package app.chat.attachment

import app.persistence.dao.AttachmentDao
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [AttachmentDao] from the root Koin scope of [scope].
 */
class AttachmentDaoProvider(
    val scope: KoinComponent,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?,
) : () -> AttachmentDao {
    /**
     * Unqualified lookup by type; qualifier and parameters are ignored, and a missing definition
     * throws.
     */
    override fun invoke(): AttachmentDao = scope.getKoin().get()
}
