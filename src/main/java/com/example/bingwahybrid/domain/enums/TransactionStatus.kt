package com.example.bingwahybrid.domain.enums

/**
 * PENDING is a transaction still being worked on; the others are how it ended.
 */
enum class TransactionStatus {
    PENDING,
    SUCCESSFUL,
    FAILED
}
