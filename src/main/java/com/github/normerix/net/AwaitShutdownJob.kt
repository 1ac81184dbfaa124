package com.github.normerix.net

import g.b.D
import g.b.ha

/**
 * Suspends in this scope until the given job is done.
 */
suspend fun D.awaitShutdownJob(job: ha) {
    job.a()
}
