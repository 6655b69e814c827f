package com.example.bingwahybrid.presentation.dto

import com.example.bingwahybrid.domain.enums.TransactionStatus

/**
 * Each chip keeps the transactions of its status; All keeps every status.
 */
sealed class FilterChipState(val status: TransactionStatus?) {
    data object All : FilterChipState(null)
    data object Live : FilterChipState(TransactionStatus.PENDING)
    data object Successful : FilterChipState(TransactionStatus.SUCCESSFUL)
    data object Failed : FilterChipState(TransactionStatus.FAILED)
}
