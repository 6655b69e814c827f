package com.example.bingwahybrid

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** The host starts the app on the transactions screen; the README's start command prints it. */
    @Test
    fun startsOnTheTransactionsScreen() {
        compose.onNodeWithText("Transactions").assertExists()
        compose.onAllNodesWithText("All").assertCountEquals(2)
        listOf("Live", "Successful", "Failed", "Today", "Week", "Month").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithContentDescription("Search").assertExists()
        println(compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
    }
}
