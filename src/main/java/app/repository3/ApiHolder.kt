package app.repository3

/** The API holder, as the network module registers it. */
typealias ApiHolder = CoyoApiHolder

/** The API holder, as the home screen asks for it to check the maintenance status. */
typealias MaintenanceInteractor = CoyoApiHolder
