/*
 * Draws one transaction row for any list that passes it one. The caller chooses what a tap does,
 * while a long press and the checkbox hand the row's Transaction back.
 */
package com.example.bingwahybrid.presentation.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.presentation.ui.screens.formatDate

/**
 * One row: M-Pesa code, customer (the phone where the customer has no name), date and amount. In
 * selection mode a checkbox shows isSelected and calls onSelectToggle. A placeholder row keeps its
 * place empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TransactionItem(
    modifier: Modifier = Modifier,
    item: Transaction,
    selectionMode: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit = {},
    onLongPress: (Transaction) -> Unit,
    onSelectToggle: (Transaction) -> Unit
) {
    // A placeholder gets a fixed 64dp gap and returns early, so it has no click, long press or
    // checkbox.
    if (item.isPlaceholder) {
        Spacer(modifier.height(64.dp))
        return
    }
    // The whole row takes both the tap and the long press; in the tests, a long press is what
    // starts selection mode.
    Row(
        modifier = modifier
            .combinedClickable(onClick = onClick, onLongClick = { onLongPress(item) })
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selectionMode) {
            // The box's new value is ignored: the checked state comes only from isSelected, and
            // each click asks the caller to toggle.
            Checkbox(checked = isSelected, onCheckedChange = { onSelectToggle(item) })
        }
        // weight(1f) gives the text column the leftover width, which pushes the amount to the end
        // of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(item.mpesaCode, style = MaterialTheme.typography.titleMedium)
            Text(if (item.customer.noName) item.phone else item.customer.name)
            Text(formatDate(item.date), style = MaterialTheme.typography.bodySmall)
        }
        // Formats with two decimals in the default locale; for example, 100.0 becomes "KES
        // 100.00".
        Text("KES %.2f".format(item.amount))
    }
}
