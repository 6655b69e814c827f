/*
 * Draws a centred spinner as a lazy-list item while more paged transactions are loading at the end
 * of the list. Only the append load state is checked, so refresh or prepend loading shows nothing
 * here. Once appending finishes or fails, the item draws nothing.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.example.bingwahybrid.domain.model.Transaction

internal class PagingLoadingFooter(
    private val pagedTransactions: LazyPagingItems<Transaction>,
    private val columnScope: ColumnScope
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        if (pagedTransactions.loadState.append is LoadState.Loading) {
            // The column scope supplies align for horizontal centring, which the item scope passed
            // in does not offer.
            with(columnScope) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(16.dp)
                )
            }
        }
    }
}
