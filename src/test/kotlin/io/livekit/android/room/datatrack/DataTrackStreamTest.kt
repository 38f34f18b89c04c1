/*
 * Tests a DataTrackStream over a ChannelDataTrackStream whose frames are published locally. The
 * stream's work runs on a StandardTestDispatcher sharing runTest's scheduler, so advanceUntilIdle
 * settles it step by step. Each test publishes frames, ends the track or the stream, then checks
 * what next or flow yields.
 */
package io.livekit.android.room.datatrack

import io.livekit.ffi.ChannelDataTrackStream
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class DataTrackStreamTest {
    private val track = ChannelDataTrackStream()

    /**
     * Sharing testScheduler is what lets advanceUntilIdle run the stream's coroutines.
     */
    private fun TestScope.stream() = DataTrackStream(track, StandardTestDispatcher(testScheduler))

    private fun TestScope.collect(stream: DataTrackStream, into: MutableList<String>) =
        launch { stream.flow.collect { into += String(it.data) } }

    @Test
    fun nextReturnsFramesInOrderThenNull() = runTest {
        val stream = stream()
        track.publish("a".toByteArray())
        track.publish("b".toByteArray())
        track.close()
        assertEquals("a", String(stream.next()!!.data))
        assertEquals("b", String(stream.next()!!.data))
        assertNull(stream.next())
        // A second null shows that the end keeps being reported after the first time.
        assertNull(stream.next())
    }

    @Test
    fun flowDeliversEachFrameOnceAndCompletesAtTheEnd() = runTest {
        val stream = stream()
        val first = mutableListOf<String>()
        val joiner = mutableListOf<String>()
        track.publish("a".toByteArray())
        val firstJob = collect(stream, first)
        advanceUntilIdle()
        val joinerJob = collect(stream, joiner)
        advanceUntilIdle()
        track.publish("b".toByteArray())
        track.close()
        advanceUntilIdle()
        assertEquals(listOf("a", "b"), first)
        // The joiner started after "a" was consumed, so it gets only "b": the flow does not replay
        // earlier frames.
        assertEquals(listOf("b"), joiner)
        assertTrue(firstJob.isCompleted && joinerJob.isCompleted)
        // Once the track has ended, a new collection completes at once with no frames.
        assertEquals(emptyList<DataTrackFrame>(), stream.flow.toList())
    }

    @Test
    fun closeEndsWaitingCollectorsAndTheNativeStream() = runTest {
        val stream = stream()
        val job = collect(stream, mutableListOf())
        advanceUntilIdle()
        stream.close()
        advanceUntilIdle()
        assertTrue(job.isCompleted)
        // Nothing was ever queued, so null here means closing the stream also closed the track.
        assertNull(track.next())
    }
}
