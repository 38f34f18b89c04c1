import io.livekit.android.room.datatrack.DataTrackStream
import io.livekit.ffi.ChannelDataTrackStream
import kotlinx.coroutines.runBlocking

/**
 * Publishes each line of standard input as one frame, ends the track, and prints each frame that
 * the stream's flow delivers.
 */
fun main() = runBlocking {
    val track = ChannelDataTrackStream()
    generateSequence(::readLine).forEach { track.publish(it.toByteArray()) }
    track.close()
    DataTrackStream(track).use { stream ->
        stream.flow.collect { println(String(it.data)) }
    }
}
