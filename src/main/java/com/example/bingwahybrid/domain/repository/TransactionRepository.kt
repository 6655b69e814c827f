package com.example.bingwahybrid.domain.repository

import androidx.paging.PagingData
import com.example.bingwahybrid.domain.enums.TransactionStatus
import com.example.bingwahybrid.domain.model.Transaction
import kotlinx.coroutines.flow.Flow

/**
 * The app's store of transactions. Every list is newest first and follows the store as it changes.
 */
interface TransactionRepository {
    /** A null status keeps every status; only transactions dated at or after since (epoch millis) are kept. */
    fun pagedTransactions(status: TransactionStatus?, since: Long): Flow<PagingData<Transaction>>

    /** The pending transactions, which are still being worked on. */
    fun liveTransactions(): Flow<List<Transaction>>

    /** The transactions whose M-Pesa code, phone or customer's name contains query. */
    fun searchTransactions(query: String): Flow<List<Transaction>>

    suspend fun getTransaction(id: String): Transaction?

    /** Puts the transaction in, replacing one with the same id. */
    suspend fun saveTransaction(transaction: Transaction)

    suspend fun deleteTransactions(ids: List<String>)

    /** Puts the failed transactions among ids back to pending, to be tried again; the others stay as they are. */
    suspend fun retryTransactions(ids: List<String>)
}
