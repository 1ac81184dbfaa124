package com.github.normerix.net

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AwaitShutdownJobTest {

    @Test
    fun returnsOnceTheJobIsDone() = runBlocking {
        val release = CompletableDeferred<Unit>()
        val job = launch { release.await() }
        val waiter = async { awaitShutdownJob(job); job.isCompleted }
        yield()
        assertFalse(waiter.isCompleted)
        release.complete(Unit)
        assertTrue(waiter.await())
    }
}
