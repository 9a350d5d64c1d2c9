/*
 * Looks up a TranslationsEntity by a nullable id; inserts come from BaseDao.
 */
package app.persistence.dao

import app.model.TranslationsEntity

abstract class SettingsDao : BaseDao<TranslationsEntity>() {

    abstract fun getSetting(id: String?): TranslationsEntity?
}
