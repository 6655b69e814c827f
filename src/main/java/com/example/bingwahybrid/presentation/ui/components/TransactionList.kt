package com.example.bingwahybrid.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.bingwahybrid.domain.model.Transaction

/**
 * A whole list, for the Live chip and for search results. A tap calls onTransactionClick, or
 * onSelectToggle in selection mode; a row's checkbox calls onSelectAction. isLive marks the Live
 * list; it is drawn the same way.
 */
@Composable
fun TransactionList(
    isLive: Boolean = false,
    selectionMode: Boolean,
    transactions: List<Transaction>,
    selectedTransactions: Set<Transaction>,
    onTransactionClick: (Transaction) -> Unit,
    onLongPress: (Transaction) -> Unit,
    onSelectToggle: (Transaction) -> Unit,
    onSelectAction: (Transaction) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(transactions, key = { it.id }) { transaction ->
            TransactionItem(
                modifier = Modifier.fillMaxWidth(),
                item = transaction,
                selectionMode = selectionMode,
                isSelected = transaction in selectedTransactions,
                onClick = { if (selectionMode) onSelectToggle(transaction) else onTransactionClick(transaction) },
                onLongPress = onLongPress,
                onSelectToggle = onSelectAction
            )
        }
    }
}
