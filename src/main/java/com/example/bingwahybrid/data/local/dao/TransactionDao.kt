/*
 * Room queries on the transactions table. Every list is ordered by date descending, and date holds
 * epoch milliseconds through TimestampConverter, so the newest rows come first. Reads return a
 * PagingSource or a Flow, and Room refreshes them when the table changes.
 */
package com.example.bingwahybrid.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.example.bingwahybrid.domain.enums.TransactionStatus
import com.example.bingwahybrid.domain.model.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    /**
     * A null status skips the status test, and since 0 keeps every date; for example, FAILED with
     * the start of today keeps only today's failed rows.
     */
    @Query("SELECT * FROM transactions WHERE (:status IS NULL OR status = :status) AND date >= :since ORDER BY date DESC")
    fun pagedTransactions(status: TransactionStatus?, since: Long): PagingSource<Int, Transaction>

    @Query("SELECT * FROM transactions WHERE status = :status ORDER BY date DESC")
    fun transactionsWithStatus(status: TransactionStatus): Flow<List<Transaction>>

    /**
     * Each term is a substring match, and SQLite's LIKE ignores ASCII case, so "qa1" finds QA1.
     * customer_name is the embedded Customer's name column.
     */
    @Query(
        "SELECT * FROM transactions WHERE mpesaCode LIKE '%' || :query || '%' OR phone LIKE '%' || :query || '%' " +
            "OR customer_name LIKE '%' || :query || '%' ORDER BY date DESC"
    )
    fun searchTransactions(query: String): Flow<List<Transaction>>

    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getTransaction(id: String): Transaction?

    @Upsert
    suspend fun upsert(transaction: Transaction)

    @Query("DELETE FROM transactions WHERE id IN (:ids)")
    suspend fun deleteTransactions(ids: List<String>)

    /**
     * Only rows whose current status equals from are changed; ids in another status, or not
     * present, are left alone.
     */
    @Query("UPDATE transactions SET status = :to WHERE id IN (:ids) AND status = :from")
    suspend fun updateStatus(ids: List<String>, from: TransactionStatus, to: TransactionStatus)
}
