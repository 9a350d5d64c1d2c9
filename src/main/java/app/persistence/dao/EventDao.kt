/*
 * Declares no queries of its own, so SendChannelRead rows use only BaseDao's helpers.
 */
package app.persistence.dao

import app.model.SendChannelRead

abstract class EventDao : BaseDao<SendChannelRead>() {
}
