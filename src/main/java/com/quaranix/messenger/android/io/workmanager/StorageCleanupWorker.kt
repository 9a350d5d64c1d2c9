/*
 * Runs one storage cleanup as WorkManager work: doWork gets StorageCleanupWorker2 from Koin and
 * maps its CleanupResult onto the worker's Result.
 */
package com.quaranix.messenger.android.io.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import cleanup.StorageCleanupWorker2
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The periodic work that CoyoApplication schedules: one run of the storage cleanup.
 */
class StorageCleanupWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {
    /**
     * runBlocking holds the worker's background thread until run finishes; FAILED becomes failure,
     * never retry.
     */
    override fun doWork(): Result =
        if (runBlocking { get<StorageCleanupWorker2>().run() } == CleanupResult.SUCCESS) Result.success() else Result.failure()
}
