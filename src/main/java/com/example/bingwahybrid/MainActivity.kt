/*
 * Sets up the app's only activity: a Compose navigation graph that opens on the transactions list
 * and has a details route keyed by transaction id. The injected GetTransactionUseCase is handed to
 * the details screen, which reads the row itself.
 */
package com.example.bingwahybrid

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.bingwahybrid.domain.usecase.GetTransactionUseCase
import com.example.bingwahybrid.presentation.ui.screens.TransactionDetailsScreen
import com.example.bingwahybrid.presentation.ui.screens.TransactionsScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Hilt fills this during super.onCreate, so it is ready before setContent's lambda reads it.
     */
    @Inject
    lateinit var getTransactionUseCase: GetTransactionUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                NavHost(navController = navController, startDestination = "transactions") {
                    composable("transactions") { TransactionsScreen(navController = navController) }
                    // The id comes from the route path; a missing argument becomes an empty string
                    // rather than null.
                    composable("transaction_details/{id}") { entry ->
                        TransactionDetailsScreen(entry.arguments?.getString("id").orEmpty(), getTransactionUseCase)
                    }
                }
            }
        }
    }
}
