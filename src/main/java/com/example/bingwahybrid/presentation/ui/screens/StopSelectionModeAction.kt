/*
 * Callback object that tells the view model to leave selection mode each time it is invoked.
 */
package com.example.bingwahybrid.presentation.ui.screens

import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel

internal class StopSelectionModeAction(
    private val viewModel: TransactionsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.stopSelectionMode()
    }
}
