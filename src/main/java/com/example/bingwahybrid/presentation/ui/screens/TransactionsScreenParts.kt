/*
 * Collects small internal pieces for the transactions screen: a date formatter, three icons whose
 * content descriptions the UI tests search for, the overflow menu entries, the paging loading and
 * retry rows, and helpers that navigate, show a toast or start selection. The menu entries take
 * the caller's action callback and its expanded state, so the menu's open flag lives with the
 * caller. The selection and toast helpers act through TransactionsViewModel.
 */
package com.example.bingwahybrid.presentation.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel
import com.google.firebase.Timestamp
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// The pieces that TransactionsScreen and its helper classes call.

internal val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm")

/**
 * Converts the Timestamp to an Instant and then to local time in the device's zone before
 * formatting, so the same row shows different clock times in different zones; month names follow
 * the default locale.
 */
internal fun formatDate(timestamp: Timestamp): String =
    LocalDateTime.ofInstant(timestamp.toDate().toInstant(), ZoneId.systemDefault()).format(dateFormatter)

/**
 * The descriptions "Back", "More" and "Search" on these three icons are what the UI tests use to
 * find them.
 */
@Composable
internal fun backIcon() = Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")

@Composable
internal fun moreIcon() = Icon(Icons.Default.MoreVert, contentDescription = "More")

@Composable
internal fun searchIcon() = Icon(Icons.Default.Search, contentDescription = "Search")

/**
 * Three entries in a fixed order; each click handler is built from onActionClicked and expanded,
 * the menu's open flag that the caller owns.
 */
@Composable
internal fun menuItems(onActionClicked: (String) -> Unit, expanded: MutableState<Boolean>) {
    DropdownMenuItem(text = { Text("Select all") }, onClick = SelectAllMenuAction(onActionClicked, expanded))
    DropdownMenuItem(text = { Text("Delete") }, onClick = DeleteMenuAction(onActionClicked, expanded))
    DropdownMenuItem(text = { Text("Retry") }, onClick = RetryMenuAction(onActionClicked, expanded))
}

/**
 * Uses the application context held by the AndroidViewModel, so no activity is needed; the text
 * contains the mpesaCode, which a test checks.
 */
internal fun showTransactionPagingItemClickedToast(transaction: Transaction, date: String, viewModel: TransactionsViewModel) {
    Toast.makeText(viewModel.getApplication(), "Transaction ${transaction.mpesaCode} of $date", Toast.LENGTH_SHORT).show()
}

@Composable
internal fun showLoadingItem(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no progress value this indicator is indeterminate, which is how the paging test
        // finds it.
        CircularProgressIndicator(modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text)
    }
}

@Composable
internal fun showRetryItem(pagedTransactions: LazyPagingItems<Transaction>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Could not load more transactions")
        // retry re-runs the load that failed last, as the paging test checks with a page that
        // fails once.
        Button(onClick = { pagedTransactions.retry() }) { Text("Retry") }
    }
}

internal fun navigateToTransactionDetail(navController: NavHostController, transaction: Transaction) {
    // This route must match MainActivity's "transaction_details/{id}" pattern; the id becomes that
    // path segment.
    navController.navigate("transaction_details/${transaction.id}")
}

internal fun selectTransaction(viewModel: TransactionsViewModel, transaction: Transaction) {
    // Starts selection with this row as the only one selected.
    viewModel.enterSelectionMode(transaction)
}
