// Stand-in for the native data track bindings, which can't be had here: the interface that
// DataTrackStream calls, and one working track stream in place of the remote sender.
package io.livekit.ffi

import kotlinx.coroutines.channels.Channel

/**
 * The native stream of a remote data track.
 */
interface DataTrackStreamInterface {
    /** The next frame's bytes, waiting while none is queued; null once the stream is closed and empty. */
    suspend fun next(): ByteArray?
}

/**
 * A track stream whose frames are published to it locally; [close] ends the track once its queued
 * frames are read.
 */
class ChannelDataTrackStream : DataTrackStreamInterface, AutoCloseable {
    private val frames = Channel<ByteArray>(Channel.UNLIMITED)

    fun publish(frame: ByteArray) {
        frames.trySend(frame)
    }

    override suspend fun next(): ByteArray? = frames.receiveCatching().getOrNull()

    override fun close() {
        frames.close()
    }
}
