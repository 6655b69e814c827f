/*
 * Enters search mode by first flagging the search field to take focus, then telling the view model
 * to start searching.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.runtime.MutableState
import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel

internal class StartSearchAction(
    private val viewModel: TransactionsViewModel,
    private val requestFocus: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        requestFocus.value = true
        viewModel.startSearch()
    }
}
