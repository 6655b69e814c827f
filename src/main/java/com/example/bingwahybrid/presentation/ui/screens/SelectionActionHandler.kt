/*
 * Routes selection-menu action strings to the view model. For select-all, it chooses which list
 * counts as visible from the search and chip state. Each State is read when the action runs, so
 * the latest lists are used.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.presentation.dto.FilterChipState
import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel

internal class SelectionActionHandler(
    private val viewModel: TransactionsViewModel,
    private val pagedTransactions: LazyPagingItems<Transaction>,
    private val isSearching: State<Boolean>,
    private val searchedTransactions: State<List<Transaction>>,
    private val selectedChip: State<FilterChipState>,
    private val liveTransactions: State<List<Transaction>>
) : (String) -> Unit {
    override fun invoke(action: String) {
        // These strings match the ones sent by the delete, select-all and retry menu callbacks;
        // any other string is silently ignored.
        when (action) {
            "delete" -> viewModel.deleteSelected()
            "select_all" -> {
                // The first true case wins: search results come before the Live chip, and the Live
                // chip comes before the paged list.
                when {
                    isSearching.value -> viewModel.selectAllVisibleTransactions(searchedTransactions.value)
                    selectedChip.value is FilterChipState.Live -> viewModel.selectAllVisibleTransactions(liveTransactions.value)
                    else -> {
                        // Indexing gives null for placeholders not yet loaded, and mapNotNull
                        // drops them; with itemCount 50 and 20 loaded, only those 20 are selected.
                        val visiblePagedTransactions = (0 until pagedTransactions.itemCount).mapNotNull { pagedTransactions[it] }
                        viewModel.selectAllVisibleTransactions(visiblePagedTransactions)
                    }
                }
            }
            "retry" -> viewModel.retryFailedSelected()
        }
    }
}
