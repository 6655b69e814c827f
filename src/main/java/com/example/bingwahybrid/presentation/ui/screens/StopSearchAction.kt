/*
 * Ends search in the view model, then pops the current destination off the navigation back stack
 * in the same call.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.navigation.NavHostController
import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel

internal class StopSearchAction(
    private val viewModel: TransactionsViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.stopSearch()
        navController.popBackStack()
    }
}
