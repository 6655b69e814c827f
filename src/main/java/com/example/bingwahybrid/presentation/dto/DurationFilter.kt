package com.example.bingwahybrid.presentation.dto

import java.time.LocalDate
import java.time.ZoneId

/**
 * Each filter keeps the last days calendar days, today included; All keeps every date.
 */
enum class DurationFilter(private val days: Long?) {
    Today(1),
    Week(7),
    Month(30),
    All(null);

    /** The start of the first day kept, in epoch milliseconds. */
    fun since(): Long = days?.let {
        LocalDate.now().minusDays(it - 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    } ?: 0L
}
