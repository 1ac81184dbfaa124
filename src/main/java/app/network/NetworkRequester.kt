package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import app.client.core.AppCore

import androidx.core.content.ContextCompat

import java.net.UnknownHostException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.runBlocking

/**
 * All mutable state, except the fallbackMode flag, lives inside one actor coroutine, so every
 * event is handled one at a time in the order it was sent, and callers talk to it only through
 * eventChannel.
 */
object NetworkRequester {

    /**
     * Assigned in the init block at the end of the object. Property initializers run in textual
     * order, so connectivityManager and networkRequest already exist when the actor starts.
     */
    private val eventChannel: SendChannel<NetworkEvent>
    private val connectivityManager: ConnectivityManager =
        ContextCompat.getSystemService(AppCore.context, ConnectivityManager::class.java)!!
    private val networkRequest: NetworkRequest = NetworkRequest.Builder().apply {
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
    }.build()

    /**
     * Volatile because register writes it from the actor's Dispatchers.Default thread while
     * awaitNetwork reads it on the caller's thread.
     */
    @Volatile
    private var fallbackMode = false

    /**
     * The system calls these on its own thread. runBlocking holds that thread until the actor
     * accepts each event, so events enter the channel in delivery order.
     */
    private object DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            runBlocking { eventChannel.send(NetworkEvent.NetworkAvailable(network)) }
        }

        override fun onLost(network: Network) {
            runBlocking { eventChannel.send(NetworkEvent.NetworkLost(network)) }
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            runBlocking { eventChannel.send(NetworkEvent.CapabilitiesChanged(network)) }
        }

    }

    /**
     * In fallback mode this reads the active network directly and throws UnknownHostException when
     * there is none. Otherwise it suspends until the actor completes the awaiter with the current
     * network or the next available one. The actor checks that a listener is already registered,
     * so listen must come first.
     */
    suspend fun awaitNetwork(): Network {
        return if (fallbackMode) {
            connectivityManager.activeNetwork ?: throw UnknownHostException()
        } else NetworkEvent.NetworkAwaiter().let {
            eventChannel.send(it)
            it.deferred.await()
        }
    }

    /**
     * Called only from the actor, when the first listener arrives.
     */
    private fun register() {
        // outside API 24..27 a network is requested; if that is denied, the active network is used instead
        if (Build.VERSION.SDK_INT !in 24..27) try {
            fallbackMode = false
            connectivityManager.requestNetwork(networkRequest, DefaultNetworkCallback)
        } catch (e: SecurityException) {
            fallbackMode = true
        } else connectivityManager.registerDefaultNetworkCallback(DefaultNetworkCallback)
    }

    private fun unregister() {
        connectivityManager.unregisterNetworkCallback(DefaultNetworkCallback)
    }

    /**
     * The key must equal the one given to listen. Removing the last listener unregisters the
     * system callback.
     */
    suspend fun stopListening(key: Any) {
        eventChannel.send(NetworkEvent.ListenerRemoved(key))
    }

    /**
     * A second listen with an equal key replaces the earlier callback. Callbacks run on the actor
     * coroutine and receive null when the current network is lost.
     */
    suspend fun listen(key: Any, callback: (Network?) -> Unit) {
        eventChannel.send(NetworkEvent.ListenerAdded(key, callback))
    }

    private sealed class NetworkEvent {

        class NetworkAvailable(val network: Network) : NetworkEvent()

        class NetworkLost(val network: Network) : NetworkEvent()

        class CapabilitiesChanged(val network: Network) : NetworkEvent()

        class ListenerAdded(val key: Any, val callback: (Network?) -> Unit) : NetworkEvent()

        class ListenerRemoved(val key: Any) : NetworkEvent()

        /**
         * The actor completes this deferred, either at once or when a queued awaiter is released
         * by NetworkAvailable.
         */
        class NetworkAwaiter : NetworkEvent() {
            val deferred = CompletableDeferred<Network>()
        }

    }

    init {
        eventChannel = GlobalScope.actor<NetworkEvent>(Dispatchers.Default) {
            // Listeners by key, awaiters waiting for a first network, and the network most
            // recently reported available.
            val handleMap = mutableMapOf<Any, (Network?) -> Unit>()
            val handleQueue = arrayListOf<NetworkEvent.NetworkAwaiter>()
            var fallbackNetwork: Network? = null
            for (msg in channel) when (msg) {
                is NetworkEvent.ListenerAdded -> {
                    // Registration happens only on the change from no listeners to one, so later
                    // listeners share the same callback.
                    if (handleMap.isEmpty()) register()
                    handleMap[msg.key] = msg.callback
                    // capture fallbackNetwork in a local so it can be tested against null,
                    // thereby making the smart cast work without a null assertion
                    fallbackNetwork?.also { msg.callback(it) }
                }

                is NetworkEvent.NetworkAwaiter -> {
                    check(handleMap.isNotEmpty()) { "Getting network without any listeners is not supported" }
                    // An awaiter sent before a denied request set fallback mode is answered as in
                    // fallback mode, since no callback will ever arrive.
                    if (fallbackMode) connectivityManager.activeNetwork.let { network ->
                        if (network == null) msg.deferred.completeExceptionally(UnknownHostException())
                        else msg.deferred.complete(network)
                    } else fallbackNetwork.also { network ->
                        // capture fallback network as a local so it can be smart cast to a non-nullable value
                        if (network == null) handleQueue += msg else msg.deferred.complete(network)
                    }
                }

                is NetworkEvent.ListenerRemoved -> {
                    val wasEmpty = handleMap.isEmpty()
                    val oldValue = handleMap.remove(msg.key)
                    // Unregisters only when this removal emptied the map. For example, with
                    // listeners {A}, removing A unregisters, while removing an unknown key does
                    // nothing. Clearing fallbackNetwork makes later awaiters wait for a fresh
                    // onAvailable.
                    if (handleMap.isEmpty() && !wasEmpty && oldValue != null) {
                        fallbackNetwork = null
                        try {
                            unregister()
                        } catch (e: Exception) {
                        }
                    }
                }

                is NetworkEvent.NetworkAvailable -> {
                    // The newest available network becomes current. Queued awaiters are released
                    // in arrival order, and then every listener is told.
                    fallbackNetwork = msg.network
                    handleQueue.forEach { it.deferred.complete(msg.network) }
                    handleQueue.clear()
                    for (callback in handleMap.values) callback(fallbackNetwork)
                }

                is NetworkEvent.NetworkLost -> {
                    // Loss of a non-current network is ignored. For example, after A and then B
                    // become available, losing A changes nothing.
                    if (fallbackNetwork == msg.network) {
                        fallbackNetwork = null
                        for (callback in handleMap.values) callback(null)
                    }
                }

                is NetworkEvent.CapabilitiesChanged -> {
                    // Listeners are sent the same current network again, so they can re-read its
                    // capabilities.
                    if (fallbackNetwork == msg.network) for (callback in handleMap.values)
                        callback(fallbackNetwork)
                }
            }
        }
    }
}
