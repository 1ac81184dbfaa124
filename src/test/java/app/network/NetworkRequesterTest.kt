/*
 * Tests NetworkRequester against Robolectric's ConnectivityManager, with a shadow that can hold a
 * network request and then deny it. The one test runs in a fixed order: a denied request, two keys
 * sharing one system callback, an awaiter suspended until a network appears, every event reaching
 * every listener, the callback leaving with the last key, and awaiting with no listener. handled()
 * stops an unused key, so its return serves as a barrier.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import app.client.core.AppCore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NetworkRequesterTest.DeniableRequests::class])
class NetworkRequesterTest {

    /** While a denial is set, a network request waits for it to be let go, then is denied. */
    @Implements(ConnectivityManager::class)
    class DeniableRequests : ShadowConnectivityManager() {
        /**
         * With a latch set, the call blocks until it is counted down and then throws
         * SecurityException without registering anything; with none, the usual shadow registration
         * runs.
         */
        @Implementation
        override fun requestNetwork(request: NetworkRequest, callback: ConnectivityManager.NetworkCallback) {
            denial?.let { it.await(); throw SecurityException("denied") } ?: super.requestNetwork(request, callback)
        }

        companion object {
            @Volatile var denial: CountDownLatch? = null
        }
    }

    // NetworkRequester is one object with one actor for the whole run, so its job is one test; the
    // actor takes one event at a time, so a later send returning means the earlier one was handled.
    @Test
    fun listenersFollowTheNetworkUntilTheLastOneLeaves() = runBlocking {
        val manager = AppCore.context.getSystemService(ConnectivityManager::class.java)!!
        // The shadow's live set of registered callbacks; each count below is read after a barrier.
        val callbacks = shadowOf(manager).networkCallbacks
        // Listeners run off the test thread, so both the writes and the final read lock the list.
        val seen = mutableListOf<Pair<String, Network?>>()
        suspend fun handled() = NetworkRequester.stopListening("unknown key")

        // An awaiter that read the mode before the request was denied gets the active network.
        DeniableRequests.denial = CountDownLatch(1)
        NetworkRequester.listen("c") {}
        // UNDISPATCHED runs awaitNetwork on this thread up to its first suspension, so that point
        // is reached before countDown lets the held request fail.
        val early = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { NetworkRequester.awaitNetwork() }
        DeniableRequests.denial!!.countDown()
        assertEquals(manager.activeNetwork!!, withTimeout(5000) { early.await() })
        NetworkRequester.stopListening("c")
        DeniableRequests.denial = null

        NetworkRequester.listen("a") { synchronized(seen) { seen += "a" to it } }
        handled()
        val system = callbacks.single()
        // Taken out by hand so the next count shows whether the second key adds one of its own,
        // then put back below to be driven directly.
        manager.unregisterNetworkCallback(system)
        NetworkRequester.listen("b") { synchronized(seen) { seen += "b" to it } }
        handled()
        assertEquals(0, callbacks.size) // a second key registers nothing more
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), system)

        val awaiting = async(Dispatchers.Default, CoroutineStart.UNDISPATCHED) { NetworkRequester.awaitNetwork() }
        handled()
        // After the barrier the awaiter is still suspended, since no network has been reported
        // yet.
        assertFalse(awaiting.isCompleted)
        val network = ShadowNetwork.newInstance(1)
        val other = ShadowNetwork.newInstance(2)
        system.onAvailable(network)
        assertEquals(network, withTimeout(5000) { awaiting.await() })
        // A capability change for a network that isn't the reported one is not passed on, while
        // one for the current network is, adding one more a and b pair.
        system.onCapabilitiesChanged(other, ShadowNetworkCapabilities.newInstance())
        system.onCapabilitiesChanged(network, ShadowNetworkCapabilities.newInstance())
        // Likewise losing another network is ignored; losing the current one sends null to each
        // listener.
        system.onLost(other)
        system.onLost(network)
        handled()
        assertEquals(listOf("a" to network, "b" to network, "a" to network, "b" to network, "a" to null, "b" to null),
            synchronized(seen) { seen.toList() })

        NetworkRequester.stopListening("a")
        handled()
        // With one of two keys left the callback stays; the last one leaving unregisters it.
        assertEquals(1, callbacks.size)
        NetworkRequester.stopListening("b")
        handled()
        assertEquals(0, callbacks.size)

        // With no listener the actor's check fails, and that ends the actor: this stays last.
        val failure = CompletableDeferred<Throwable>()
        // Catches the actor's uncaught failure in failure instead of the test runner; the finally
        // puts the old handler back for later tests.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failure.complete(e) }
        try {
            val waiter = launch(Dispatchers.Default) { NetworkRequester.awaitNetwork() }
            val error = withTimeout(5000) { failure.await() }
            waiter.cancel()
            assertEquals(IllegalStateException::class.java, error.javaClass)
            assertEquals("Getting network without any listeners is not supported", error.message)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
