package app.store

import app.sync.SyncMarkerDaoFactory

/** The store of the sync markers, as the upload repository names it. */
typealias SyncMarkerStore = SyncMarkerDaoFactory
