/*
 * Implements TransactionRepository by handing each call to TransactionDao, adding a Pager for the
 * paged list and fixing the statuses that the live and retry calls use.
 */
package com.example.bingwahybrid.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.example.bingwahybrid.data.local.dao.TransactionDao
import com.example.bingwahybrid.domain.enums.TransactionStatus
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.domain.repository.TransactionRepository

class TransactionRepositoryImpl(private val transactionDao: TransactionDao) : TransactionRepository {
    /**
     * Pager calls the factory lambda again each time Room invalidates the current source after a
     * table change, so it must build a fresh PagingSource every time; pages hold 20 rows.
     */
    override fun pagedTransactions(status: TransactionStatus?, since: Long) =
        Pager(PagingConfig(pageSize = 20)) { transactionDao.pagedTransactions(status, since) }.flow

    /**
     * Live means the PENDING rows, newest first.
     */
    override fun liveTransactions() = transactionDao.transactionsWithStatus(TransactionStatus.PENDING)

    override fun searchTransactions(query: String) = transactionDao.searchTransactions(query)

    override suspend fun getTransaction(id: String) = transactionDao.getTransaction(id)

    override suspend fun saveTransaction(transaction: Transaction) = transactionDao.upsert(transaction)

    override suspend fun deleteTransactions(ids: List<String>) = transactionDao.deleteTransactions(ids)

    /**
     * Only FAILED rows move to PENDING.
     */
    override suspend fun retryTransactions(ids: List<String>) =
        transactionDao.updateStatus(ids, TransactionStatus.FAILED, TransactionStatus.PENDING)
}
