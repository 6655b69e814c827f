package com.example.bingwahybrid.data.local

import androidx.room.TypeConverter
import com.google.firebase.Timestamp
import java.util.Date

/**
 * Stores a Timestamp as epoch milliseconds, so dates sort and compare as numbers.
 */
class TimestampConverter {
    @TypeConverter
    fun toMillis(timestamp: Timestamp): Long = timestamp.toDate().time

    @TypeConverter
    fun toTimestamp(millis: Long): Timestamp = Timestamp(Date(millis))
}
