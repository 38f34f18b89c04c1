package io.livekit.android.room.datatrack

/**
 * One frame received on a remote data track.
 */
public class DataTrackFrame(
    /** The frame's bytes. */
    public val data: ByteArray,
)
