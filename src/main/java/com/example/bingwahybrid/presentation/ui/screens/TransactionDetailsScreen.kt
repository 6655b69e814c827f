/*
 * Shows the details of one stored transaction. It reads the row once for the given id and lists
 * its fields. The column stays empty until the read returns, and it stays empty for an id with no
 * row.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.domain.usecase.GetTransactionUseCase

/**
 * The "transaction_details/{id}" destination: the fields of the transaction with that id, read from
 * the store.
 */
@Composable
fun TransactionDetailsScreen(id: String, getTransactionUseCase: GetTransactionUseCase) {
    // produceState starts at null and reruns the read only when id changes, so later changes to
    // the row are not picked up while this id stays the same.
    val transaction by produceState<Transaction?>(null, id) { value = getTransactionUseCase(id) }
    Column(modifier = Modifier.padding(16.dp)) {
        transaction?.let {
            Text("Transaction ${it.mpesaCode}", style = MaterialTheme.typography.titleLarge)
            // Status prints the enum name, for example "Status: PENDING"; the amount uses the same
            // KES format as the rows.
            listOf(
                "Amount" to "KES %.2f".format(it.amount),
                "Phone" to it.phone,
                "Customer" to it.customer.name,
                "Type" to it.type,
                "Description" to it.description,
                "Status" to it.status,
                "Date" to formatDate(it.date)
            ).forEach { (label, value) -> Text("$label: $value") }
        }
    }
}
