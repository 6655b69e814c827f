/*
 * Robolectric UI tests that launch the real MainActivity on a tall screen and drive the
 * transactions list, chips, details, search, selection and paging states, plus direct checks of
 * the DAO's paged query and of WorkerEntryPoint's bindings. Before each activity starts, the five
 * seed rows are saved through the app's own repository, so the screen reads them from Room. The
 * helpers wait up to five seconds for exact text counts, because lists update asynchronously.
 */
package com.example.bingwahybrid

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.Room
import androidx.test.espresso.Espresso
import com.example.bingwahybrid.data.di.WorkerEntryPoint
import com.example.bingwahybrid.data.local.AppDatabase
import com.example.bingwahybrid.domain.enums.TransactionStatus
import com.example.bingwahybrid.domain.enums.TransactionStatus.FAILED
import com.example.bingwahybrid.domain.enums.TransactionStatus.PENDING
import com.example.bingwahybrid.domain.enums.TransactionStatus.SUCCESSFUL
import com.example.bingwahybrid.domain.model.Customer
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.domain.repository.TransactionRepository
import com.example.bingwahybrid.presentation.dto.DurationFilter
import com.example.bingwahybrid.presentation.ui.screens.TransactionsScreen
import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel
import com.google.firebase.Timestamp
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Date

/**
 * Milliseconds in a day.
 */
private const val DAY = 86_400_000L
/**
 * Read once, when the file's top level is first used; every seed date is an offset back from it.
 */
private val now = System.currentTimeMillis()

/**
 * The id and the Customer id both equal the code, every amount is 100.0, and an empty name marks
 * the customer noName.
 */
private fun transaction(code: String, status: TransactionStatus, millisAgo: Long, name: String, phone: String) = Transaction(
    id = code, mpesaCode = code, amount = 100.0, phone = phone, type = "data", description = "1GB",
    date = Timestamp(Date(now - millisAgo)), customer = Customer(code, name, phone, noName = name.isEmpty()), status = status
)

/**
 * Newest first, the seed orders QA1, QC3, QE5, QB2, QD4. QB2, at two days old, falls outside
 * Today, and QD4, at forty days, falls outside Today, Week and Month.
 */
private val seed = listOf(
    transaction("QA1", SUCCESSFUL, 1_000, "Jane Doe", "0711111111"),
    transaction("QB2", FAILED, 2 * DAY, "John Roe", "0722222222"),
    transaction("QC3", PENDING, 2_000, "", "0733333333"),
    transaction("QD4", SUCCESSFUL, 40 * DAY, "Ann Kim", "0744444444"),
    transaction("QE5", FAILED, 3_000, "Eve Lee", "0755555555")
)

/** The real app and activity, with the seed recorded through WorkerEntryPoint before it starts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class TransactionsScreenTest {
    // Looked up from the application on each read; transactionRepository returns the same instance
    // each time, as a test below checks.
    private val entryPoint get() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), WorkerEntryPoint::class.java)

    // Order 0 wraps the compose rule, so the seed is saved before MainActivity launches.
    @get:Rule(order = 0)
    val recorded = object : ExternalResource() {
        override fun before() = record(*seed.toTypedArray())
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    // runBlocking makes each save finish before the test goes on.
    private fun record(vararg transactions: Transaction) = runBlocking {
        transactions.forEach { entryPoint.transactionRepository().saveTransaction(it) }
    }

    // Polls until exactly count nodes have this whole text; with count 0 it waits for the text to
    // disappear. It fails after five seconds.
    private fun waitFor(text: String, count: Int) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    private fun shows(vararg texts: String) = texts.forEach { waitFor(it, 1) }
    private fun hides(vararg texts: String) = texts.forEach { waitFor(it, 0) }
    // onNodeWithText needs a single match, which is why the two "All" chips are clicked through
    // onAllNodesWithText.
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun longPress(text: String) = compose.onNodeWithText(text).performTouchInput { longClick() }
    // Opens the overflow menu by its "More" icon, then taps the item.
    private fun menu(item: String) {
        compose.onNodeWithContentDescription("More").performClick()
        click(item)
    }

    /** The README's start command runs this and prints what the screen shows. */
    @Test
    fun startsOnTheTransactionsScreen() {
        shows("Transactions", "Live", "Successful", "Failed", "Today", "Week", "Month")
        // Two nodes read All: the status chip and the period chip.
        waitFor("All", 2)
        compose.onNodeWithContentDescription("Search").assertExists()
        println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }

    // Traces the filters. Failed shows QB2 and QE5; adding Today drops the two-day-old QB2; Live
    // shows only the pending QC3, and QF6 appears once recorded because the list follows the
    // table. Tapping QC3 on the Live list opens its details, while a tap on QA1 in the paged list
    // shows a toast.
    @Test
    fun chipsFilterTheListAndRowsOpen() {
        shows("QA1", "QB2", "QC3", "QD4", "QE5", "0733333333")
        click("Failed")
        shows("QB2", "QE5")
        hides("QA1", "QC3", "QD4")
        click("Today")
        hides("QB2")
        click("Live")
        shows("QC3")
        hides("QE5")
        record(transaction("QF6", PENDING, 0, "Amos Ole", "0766666666"))
        shows("QF6")
        click("QC3")
        shows("Transaction QC3", "Status: PENDING", "Phone: 0733333333")
        Espresso.pressBack()
        shows("QC3")
        // The first "All" is the status chip: the rows shown next are today's rows of every
        // status, with the Today choice still in force.
        compose.onAllNodesWithText("All")[0].performClick()
        shows("QA1", "QC3", "QE5", "QF6")
        hides("QB2", "QD4")
        click("QA1")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("QA1"))
        // Nothing is under the start destination, so popping its back stack leaves it showing.
        compose.onNodeWithContentDescription("Back").performClick()
        shows("Transactions", "QA1")
    }

    @Test
    fun searchFindsByCodePhoneAndNameUntilBack() {
        // Opening search must leave the field already focused.
        compose.onNodeWithContentDescription("Search").performClick()
        val box = compose.onNode(hasSetTextAction())
        box.assertIsFocused()
        // Submitting "qa1" finds QA1 because LIKE ignores case; later, "0733" matches the phone
        // shown for the nameless QC3, "roe" matches a name, and "zzz" matches nothing.
        box.performTextReplacement("qa1")
        box.performImeAction()
        shows("Jane Doe")
        hides("John Roe")
        // Clear empties both the text and the submitted query, so the results disappear.
        compose.onNodeWithContentDescription("Clear").performClick()
        hides("Jane Doe")
        box.performTextReplacement("0733")
        box.performImeAction()
        shows("0733333333")
        box.performTextReplacement("roe")
        box.performImeAction()
        shows("John Roe")
        box.performTextReplacement("zzz")
        box.performImeAction()
        hides("John Roe", "Jane Doe")
        // Back leaves search and shows the list again.
        Espresso.pressBack()
        shows("Transactions", "QA1")
    }

    // A long press starts selection with one row, taps then toggle rows, and Select all with both
    // filters at All selects all five. Retry moves only QB2 and QE5 from FAILED to PENDING, so
    // Live then shows them together with QC3; deleting those three leaves QA1 and QD4.
    @Test
    fun selectionSelectsAllRetriesFailedAndDeletes() {
        longPress("QB2")
        shows("1 selected")
        click("QA1")
        shows("2 selected")
        click("QA1")
        shows("1 selected")
        menu("Select all")
        shows("5 selected")
        menu("Retry")
        // Seeing "Transactions" again shows that retry ended selection mode.
        shows("Transactions")
        click("Live")
        shows("QB2", "QC3", "QE5")
        hides("QA1", "QD4")
        longPress("QC3")
        menu("Select all")
        shows("3 selected")
        menu("Delete")
        hides("QB2", "QC3", "QE5")
        compose.onAllNodesWithText("All")[0].performClick()
        shows("QA1", "QD4")
        longPress("QA1")
        compose.onNodeWithContentDescription("Back").performClick()
        shows("Transactions", "QA1")
    }

    // Builds its own ViewModel over a repository that is real except for pagedTransactions, which
    // replays whatever PagingData flow pages holds, and draws TransactionsScreen with it in place
    // of the activity's content. It steps through a loading refresh, a failed refresh, a loading
    // append and then a real Pager.
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun pagingStatesShowProgressErrorsAndRetry() {
        // Prepend is always not loading; only refresh and append vary.
        fun states(refresh: LoadState, append: LoadState) = LoadStates(refresh, LoadState.NotLoading(false), append)
        fun pagesOf(data: List<Transaction>, refresh: LoadState, append: LoadState) = flowOf(PagingData.from(data, states(refresh, append)))
        val pages = MutableStateFlow(pagesOf(emptyList(), LoadState.Loading, LoadState.NotLoading(false)))
        // Delegation with by keeps every other method on the app's real repository.
        val repository = object : TransactionRepository by entryPoint.transactionRepository() {
            override fun pagedTransactions(status: TransactionStatus?, since: Long) = pages.flatMapLatest { it }
        }
        val viewModel = TransactionsViewModel(RuntimeEnvironment.getApplication(), repository)
        compose.runOnUiThread {
            compose.activity.setContent { TransactionsScreen(navController = rememberNavController(), viewModel = viewModel) }
        }
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        pages.value = pagesOf(emptyList(), LoadState.Error(Exception()), LoadState.NotLoading(false))
        shows("There was an error loading transactions. Please try again")
        // With rows present and an append still loading, the list and the loading-more row show
        // together.
        pages.value = pagesOf(seed, LoadState.NotLoading(false), LoadState.Loading)
        shows("QA1", "Loading more transactions…")
        // The second page fails once; Retry loads it again.
        var failing = true
        // Pager asks for three pages' worth first, but this source returns two rows regardless.
        // Key null gives QA1 and QB2 with next key 1; key 1 fails while failing is true, and
        // otherwise returns the other three and ends the list.
        pages.value = Pager(PagingConfig(pageSize = 2)) {
            object : PagingSource<Int, Transaction>() {
                override fun getRefreshKey(state: PagingState<Int, Transaction>) = null
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Transaction> = when {
                    params.key == null -> LoadResult.Page(seed.take(2), null, 1)
                    failing -> LoadResult.Error(Exception())
                    else -> LoadResult.Page(seed.drop(2), null, null)
                }
            }
        }.flow
        shows("Retry")
        // QC3 is in the failed page, so it stays absent until Retry.
        hides("QC3")
        failing = false
        click("Retry")
        shows("QC3")
    }

    @Test
    fun workerEntryPointGivesEveryBinding() {
        // Calls every method that WorkerEntryPoint declares, with no arguments, and keeps the
        // non-null results; the expected 21 must change whenever a binding is added or removed.
        val bindings = WorkerEntryPoint::class.java.declaredMethods.mapNotNull { it.invoke(entryPoint) }
        assertEquals(21, bindings.size)
        assertSame(entryPoint.transactionRepository(), entryPoint.transactionRepository())
    }

    // Checks the DAO's query directly on an in-memory database. With status null and All's since
    // of 0, all five rows come newest first; Month drops the forty-day-old QD4; FAILED over a Week
    // keeps QE5 and QB2; FAILED for Today keeps only QE5.
    @Test
    fun storePagesByStatusAndDateNewestFirst() = runBlocking {
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build().transactionDao()
        seed.forEach { dao.upsert(it) }
        // Loads one refresh page of up to 50 rows from key null and keeps the codes; the cast
        // fails if the load returns an error.
        suspend fun page(status: TransactionStatus?, duration: DurationFilter) =
            (dao.pagedTransactions(status, duration.since()).load(PagingSource.LoadParams.Refresh(null, 50, false))
                as PagingSource.LoadResult.Page).data.map { it.mpesaCode }
        assertEquals(listOf("QA1", "QC3", "QE5", "QB2", "QD4"), page(null, DurationFilter.All))
        assertEquals(listOf("QA1", "QC3", "QE5", "QB2"), page(null, DurationFilter.Month))
        assertEquals(listOf("QE5", "QB2"), page(FAILED, DurationFilter.Week))
        assertEquals(listOf("QE5"), page(FAILED, DurationFilter.Today))
    }
}
