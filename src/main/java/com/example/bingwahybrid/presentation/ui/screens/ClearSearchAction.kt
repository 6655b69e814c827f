/*
 * Packages the view model's clearSearch call as a plain () -> Unit callback object.
 */
package com.example.bingwahybrid.presentation.ui.screens

import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel

internal class ClearSearchAction(private val viewModel: TransactionsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearSearch()
    }
}
