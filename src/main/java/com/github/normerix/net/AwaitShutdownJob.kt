package com.github.normerix.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Suspends in this scope until the given job is done.
 */
suspend fun CoroutineScope.awaitShutdownJob(job: Job) {
    job.join()
}
