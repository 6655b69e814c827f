/*
 * Renders one paged-list row by index as a TransactionItem. The selection set and mode are fixed
 * when the object is built, so a new instance is needed to show changes. A click is passed to
 * navigateToTransactionDetail, a long press to selectTransaction with the view model, and a toggle
 * to the supplied callback.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.presentation.ui.components.TransactionItem
import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel

internal class TransactionPagingItemContent(
    private val pagedTransactions: LazyPagingItems<Transaction>,
    private val selectedTransactions: Set<Transaction>,
    private val selectionMode: Boolean,
    private val onSelectToggle: (Transaction) -> Unit,
    private val onLongPress: (Transaction) -> Unit,
    private val navController: NavHostController,
    private val viewModel: TransactionsViewModel
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // This is null for a placeholder that has not loaded yet; the row then draws nothing.
        val transaction = pagedTransactions[index]
        if (transaction != null) {
            // isSelected uses the set's contains, so it relies on how Transaction defines
            // equality.
            TransactionItem(
                item = transaction,
                isSelected = selectedTransactions.contains(transaction),
                selectionMode = selectionMode,
                onClick = { navigateToTransactionDetail(navController, transaction) },
                onLongPress = { selectTransaction(viewModel, it) },
                onSelectToggle = onSelectToggle
            )
        }
    }
}
