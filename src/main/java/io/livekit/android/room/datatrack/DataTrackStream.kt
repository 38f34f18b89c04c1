package io.livekit.android.room.datatrack

import io.livekit.android.util.CloseableCoroutineScope
import io.livekit.ffi.DataTrackStreamInterface
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.withIndex

/**
 * Represents a stream of data frames from a remote data track.
 *
 * Call next() consecutively to drain the queued frame(s).
 * A return value of null indicates that the channel is closed and empty.
 * There will be no further frames.
 */
public class DataTrackStream(
    private val impl: DataTrackStreamInterface,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : AutoCloseable {
    private val coroutineScope = CloseableCoroutineScope(dispatcher + SupervisorJob())

    /**
     * Gets the next frame in the stream.
     *
     * Returns null if there are no more frames. (Stream closed or track ended)
     */
    suspend fun next(): DataTrackFrame? {
        return impl.next()?.let {
            DataTrackFrame(it)
        }
    }

    override fun close() {
        // Set before cancelling the scope: the shared flow never completes on cancellation, so
        // collectors only end through this signal.
        closed.value = true
        coroutineScope.close()
        (impl as? AutoCloseable)?.close()
    }

    // Helpers for constructing the flow. Messy, but okay internals.
    private sealed interface DrainItem {
        object Started : DrainItem
        class Frame(val frame: DataTrackFrame) : DrainItem
        object Ended : DrainItem
    }

    /**
     * Declared before the flow property because that initializer reads it, and initializers run in
     * order.
     */
    private val closed = MutableStateFlow(false)
    private val drainItems = flow {
        // Started fills the first slot, so a first subscriber sees it at index 0 and no real frame
        // is dropped by the index check below.
        emit(DrainItem.Started)
        var frame = next()
        while (frame != null) {
            emit(DrainItem.Frame(frame))
            frame = next()
        }
        // With replay, late subscribers receive Ended immediately and finish without waiting.
        emit(DrainItem.Ended)
    }.shareIn(coroutineScope, SharingStarted.WhileSubscribed(), replay = 1)

    // A null value ends the flow (drain ended or stream closed).
    public val flow: Flow<DataTrackFrame> = merge(drainItems.withIndex().transform<IndexedValue<DrainItem>, DataTrackFrame?> { (index, item) ->
        when (item) {
            DrainItem.Started -> Unit
            DrainItem.Ended -> emit(null)
            // A frame at index 0 is a replayed one that was already delivered.
            is DrainItem.Frame -> if (index != 0) emit(item.frame)
        }
    }, closed.filter { it }.map {
        null
    }).takeWhile { it != null }.filterNotNull()
}
