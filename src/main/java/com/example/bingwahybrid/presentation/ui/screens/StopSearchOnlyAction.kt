/*
 * Ends search in the view model only, leaving the navigation back stack untouched.
 */
package com.example.bingwahybrid.presentation.ui.screens

import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel

internal class StopSearchOnlyAction(private val viewModel: TransactionsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.stopSearch()
    }
}
