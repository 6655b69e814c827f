/*
 * Reads one transaction by id from TransactionRepository. Invoking the object like a function
 * suspends and returns null when no row has that id.
 */
package com.example.bingwahybrid.domain.usecase

import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.domain.repository.TransactionRepository
import javax.inject.Inject

class GetTransactionUseCase @Inject constructor(
    private val transactionRepository: TransactionRepository
) {
    suspend operator fun invoke(id: String): Transaction? = transactionRepository.getTransaction(id)
}
