package app.persistence.dao

import app.model.Permissions

/** Local permission rows (`permissions`). */
abstract class SimpleRepository : BaseDao<Permissions>()
