/*
 * Builds a download configuration for the "LibGlobalFetchLib" namespace and passes it to the final
 * call, whose return value is the result of this definition. The HTTP client bound under
 * "TokenHttpClient" is wrapped for downloading. Storage is resolved from a path derived from the
 * application context. The Fetch NetworkType.GLOBAL_OFF and PrioritySort.ASC settings are also
 * passed in.
 */
package app.di

import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.PrioritySort

/**
 * Every value is built inside this lambda, so each call of the definition creates a fresh client
 * wrapper and storage resolver.
 */
val FetchProvider: xn.b_2.(un.a_2) -> Any? = {
    val context = nf.c_2.d(this)
    val applicationContext = context.applicationContext
    val defaultDownloader = kg.b_2.a
    val fallbackDownloader = kg.b_2.a
    val globalNetworkType = NetworkType.GLOBAL_OFF
    val logger = kg.b_2.c
    val fileServerDownloader = kg.b_2.b
    val storagePath = lg.h_2.k(applicationContext)
    val storageResolver = lg.b_2(applicationContext, storagePath)
    val prioritySort = PrioritySort.ASC
    val httpClient = c<xl.c0_2>(xl.c0_2::class, wc.a_2.e("TokenHttpClient"), null)
    val downloader = ng.a_2(httpClient)
    // Logging is always on; the default tag is replaced by the namespace.
    if (logger is lg.i_2) {
        logger.e(true)
        // A tag other than "fetch2" is left unchanged.
        if (logger.b == "fetch2") {
            logger.b = "LibGlobalFetchLib"
        }
    } else {
        (logger as lg.i_2).e(true)
    }
    // Download configuration for the shared "LibGlobalFetchLib" namespace.
    val configuration = cg.d_2(
        applicationContext,
        "LibGlobalFetchLib",
        5,
        200L,
        true,
        downloader,
        globalNetworkType,
        logger,
        false,
        true,
        fileServerDownloader,
        true,
        true,
        storageResolver,
        null,
        null,
        null,
        prioritySort,
        null,
        300000L,
        true,
        -1,
        true,
        null
    )
    val fetchDefault = cg.c_2.a
    cg.c_2.a_2.a.a(configuration)
}
