package app.communities

/**
 * Built from CommunitiesModuleDefinition with both flags passed as false.
 */
val communitiesModule: tn.a_2 =

    jn.a_2.c(false, false, CommunitiesModuleDefinition)
