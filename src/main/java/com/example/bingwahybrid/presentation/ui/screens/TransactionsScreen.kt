/*
 * Renders the transactions screen: a top bar that switches between a title, a search box and a
 * selection count, and a body that shows search results, a live list or a paged list depending on
 * view-model state. TransactionsScreen collects each piece of state from TransactionsViewModel and
 * hands plain values and callbacks to the private composables below. Changes go back through
 * view-model calls and return as new state. The selected filter chip decides which list is drawn
 * and also which list a bulk action receives. TransactionPagingList adds Paging load-state
 * handling: a refresh bar, an error message, rows for unloaded positions and an append footer.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.example.bingwahybrid.domain.model.Customer
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.presentation.dto.DurationFilter
import com.example.bingwahybrid.presentation.dto.FilterChipState
import com.example.bingwahybrid.presentation.ui.components.DurationFilterChips
import com.example.bingwahybrid.presentation.ui.components.SearchBox
import com.example.bingwahybrid.presentation.ui.components.TransactionItem
import com.example.bingwahybrid.presentation.ui.components.TransactionList
import com.example.bingwahybrid.presentation.ui.components.TransactionsFilterChips
import com.example.bingwahybrid.presentation.viewmodel.TransactionsViewModel
import com.google.firebase.Timestamp
import java.time.Instant
import java.time.LocalDateTime
import java.util.TimeZone

/**
 * The view model comes from Hilt by default. navController is used both to pop this screen and to
 * open a transaction's details route by id.
 */
@Composable
fun TransactionsScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    viewModel: TransactionsViewModel = hiltViewModel()
){

    // Each flow becomes Compose state, so every emission recomposes the parts that read it. Values
    // are read with .value inside lambdas, so callbacks see the state current at click time.
    val isSearching = viewModel.isSearching().collectAsState()
    val selectionMode = viewModel.selectionMode.collectAsState()
    val searchText = viewModel.searchText.collectAsState()
    // Kept locally, not in the view model, and set true when search starts so the SearchBox can
    // request focus.
    val requestFocus = remember { mutableStateOf(false) }
    val selectedChip = viewModel.selectedChip.collectAsState()
    val selectedDurationFilterChip = viewModel.selectedDurationFilterChip.collectAsState()
    val liveTransactions = viewModel.liveTransactions.collectAsState()
    val searchedTransactions = viewModel.searchedTransactions.collectAsState()
    val selectedTransactions = viewModel.selectedTransactions.collectAsState()
    // The paging items are collected once here and shared by the paged list and the action
    // handler, so both work from the same loaded data.
    val pagedTransactions = viewModel.pagedTransactions.collectAsLazyPagingItems()

    // The device's back ends a search and stays on this screen.
    BackHandler(enabled = isSearching.value, onBack = StopSearchOnlyAction(viewModel))

    Scaffold(
        topBar = {
            TransactionsTopBar(
                isSearching = isSearching.value,
                searchText = searchText.value,
                viewModel = viewModel,
                requestFocus = requestFocus.value,
                selectionMode = selectionMode.value,
                selectedCount = selectedTransactions.value.size,
                onStartSearch = {
                    viewModel.startSearch()
                    requestFocus.value = true
                },
                onGoBack = {
                    viewModel.clearSelection()
                    navController.popBackStack()
                },
                onExitSelectionMode = viewModel::exitSelectionMode,
                onActionClicked = { action ->
                    // Apply the action to whichever list is currently on screen
                    val transactions = when {
                        // Search results take priority over the chip, matching the body, which
                        // also checks searching first.
                        isSearching.value -> searchedTransactions.value
                        // For the paged case only items already loaded are passed, because
                        // itemSnapshotList.items leaves out unloaded nulls; with 60 of 200 rows
                        // fetched, the action gets those 60.
                        selectedChip.value is FilterChipState.Live -> liveTransactions.value
                        else -> pagedTransactions.itemSnapshotList.items
                    }
                    viewModel.onActionClicked(action, transactions)
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .padding(paddingValues)
        ) {

            // Searching hides both chip rows and shows only the results; chip state is kept and
            // reappears when search ends.
            if (isSearching.value) {
                // Here and in the live list, a tap navigates to "transaction_details/{id}" and a
                // long press enters selection mode with that transaction; onSelectAction is
                // forwarded to the view model.
                TransactionList(
                    selectionMode = selectionMode.value,
                    transactions = searchedTransactions.value,
                    selectedTransactions = selectedTransactions.value,
                    onTransactionClick = { transaction -> navController.navigate("transaction_details/${transaction.id}") },
                    onLongPress = { transaction -> viewModel.enterSelectionMode(transaction) },
                    onSelectToggle = { transaction -> viewModel.toggleSelection(transaction) },
                    onSelectAction = { transaction -> viewModel.onSelectAction(transaction) }
                )
            } else {

                //SECTION 1: CHIPS
                TransactionsFilterSection(
                    selectedChip = selectedChip.value, selectedDurationFilterChip = selectedDurationFilterChip.value, viewModel = viewModel
                )

                Spacer(modifier = Modifier.height(8.dp))

                //SECTION 2: LIST
                when (selectedChip.value){
                    is FilterChipState.Live -> {
                        // The Live chip draws the non-paged liveTransactions list with isLive set,
                        // instead of the paging source.
                        TransactionList(
                            isLive = true,
                            selectionMode = selectionMode.value,
                            transactions = liveTransactions.value,
                            selectedTransactions = selectedTransactions.value,
                            onTransactionClick = { transaction -> navController.navigate("transaction_details/${transaction.id}") },
                            onLongPress = { transaction -> viewModel.enterSelectionMode(transaction) },
                            onSelectToggle = { transaction -> viewModel.toggleSelection(transaction) },
                            onSelectAction = { transaction -> viewModel.onSelectAction(transaction) }
                        )
                    }

                    else -> {
                        // Every other chip falls through to the paged list. The chip itself is not
                        // passed here, so which rows appear is decided by the flow behind
                        // pagedTransactions.
                        TransactionPagingList(
                            pagedTransactions = pagedTransactions,
                            selectionMode = selectionMode.value,
                            selectedTransactions = selectedTransactions.value,
                            navController = navController,
                            viewModel = viewModel,
                            onLongPress = { transaction -> viewModel.enterSelectionMode(transaction) },
                            onSelectToggle = { transaction -> viewModel.toggleSelection(transaction) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The bar has three modes: selection (count plus action menu), searching (search box, no
 * navigation icon) and normal (title, back and search icons). Selection mode is checked first, so
 * it overrides searching in both the title and the actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TransactionsTopBar(
    isSearching: Boolean,
    searchText: String,
    viewModel: TransactionsViewModel,
    requestFocus: Boolean,
    selectionMode: Boolean,
    selectedCount: Int,
    onStartSearch: () -> Unit,
    onGoBack: () -> Unit,
    onExitSelectionMode: () -> Unit,
    onActionClicked: (String) -> Unit
) {

    // Open state of the overflow menu, remembered across recompositions of this bar.
    val expanded = remember { mutableStateOf(false) }

    TopAppBar(
        title = {
            if (selectionMode) {
                // For example, three selected rows show "3 selected".
                Text("$selectedCount selected")
            } else {
                if (isSearching) {
                    // Typing goes to onSearchTextChange, while onSearch and onClear call the view
                    // model directly; requestFocus comes from the screen's remembered flag.
                    SearchBox(
                        searchText = searchText,
                        onValueChange = viewModel::onSearchTextChange,
                        onSearch = { viewModel.onSearch() },
                        onClear = { viewModel.clearSearch() },
                        placeholder = "Search by M-Pesa code, phone or customer's name",
                        requestFocus = requestFocus
                    )
                } else {
                    Text("Transactions")
                }
            }
        },
        navigationIcon = {
            if (isSearching.not()) {
                // The icon is hidden while searching, so during search the device back button,
                // handled in TransactionsScreen, is what ends it. In selection mode the arrow only
                // leaves selection mode; otherwise onGoBack clears the selection and pops the
                // screen.
                IconButton(onClick = {
                    if (selectionMode) onExitSelectionMode() else onGoBack()
                }) {
                    backIcon()
                }
            }
        },
        actions = {
            if (selectionMode) {
                // Only this icon opens the menu; dismissing the menu sets expanded back to false.
                IconButton(onClick = { expanded.value = true }) { moreIcon() }

                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                ) {
                    // menuItems receives the expanded state along with onActionClicked, which
                    // takes the chosen action as a String.
                    menuItems(onActionClicked, expanded)
                }
            } else {
                if (!isSearching) {
                    IconButton(onClick = { onStartSearch() }) {
                        searchIcon()
                    }
                } else {
                    // While searching, a 16dp spacer takes the search icon's place, leaving a gap
                    // after the search box.
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        }
    )
}

/**
 * Two chip rows: the type filter above a divider and the duration filter below. Each selection
 * goes straight to the view model and comes back through the screen's collected state.
 */
@Composable
private fun TransactionsFilterSection(
    selectedChip: FilterChipState,
    selectedDurationFilterChip: DurationFilter,
    viewModel: TransactionsViewModel
) {
    // Row 1: always shown
    TransactionsFilterChips(selected = selectedChip,
        onSelected = { viewModel.setSelectedChip(it) })

    HorizontalDivider()

    DurationFilterChips(
        selected = selectedDurationFilterChip,
        onSelected = { viewModel.setSelectedDurationFilterChip(it) }
    )
}

/**
 * The defaults allow calling it without selection support. Unlike the other lists, it takes no
 * onSelectAction and does not navigate on tap.
 */
@Composable
private fun TransactionPagingList(
    pagedTransactions: LazyPagingItems<Transaction>,
    selectionMode: Boolean = false,
    selectedTransactions: Set<Transaction> = emptySet(),
    navController: NavHostController,
    viewModel: TransactionsViewModel,
    onLongPress: (Transaction) -> Unit = {},
    onSelectToggle: (Transaction) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box keeps a fixed 10dp height whether or not the bar is shown, so the list below
        // does not shift when a refresh starts or ends.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the refresh load shows the bar; appends use the footer item instead.
            if (pagedTransactions.loadState.refresh is LoadState.Loading ){
                // Tinted with the primary colour at 20% alpha over a transparent track.
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = if (pagedTransactions.loadState.refresh is LoadState.Loading) MaterialTheme.colorScheme.primary.copy(alpha = .2f) else Color.Transparent,
                    trackColor = Color.Transparent,
                )
            }
        }

        // A failed refresh replaces the whole list with a message. Append errors keep the list and
        // show a retry row at the end.
        if (pagedTransactions.loadState.refresh is LoadState.Error) {
            Text("There was an error loading transactions. Please try again", style = MaterialTheme.typography.bodyLarge)
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // itemKey keys loaded rows by transaction id, so rows keep their identity as pages
                // arrive; Paging's itemKey supplies its own key for unloaded positions.
                items(
                    count = pagedTransactions.itemCount,
                    key = pagedTransactions.itemKey { it.id }
                ) { idx ->
                    val transaction = pagedTransactions[idx]
                    // Indexing pagedTransactions also tells Paging which position is being viewed,
                    // which drives further loads. A null means that position has not loaded yet.
                    if (transaction == null) {
                        // An unloaded row draws a Transaction flagged isPlaceholder with blank
                        // fields and the current time. It is never shown as selected and gets no
                        // onClick.
                        TransactionItem(
                            modifier = Modifier.fillMaxWidth(),
                            item = Transaction(
                                id = "",
                                mpesaCode = "", amount = 0.00, phone = "", type = "", description = "",
                                date = Timestamp.now(), customer = Customer("", "", "", noName = false), isPlaceholder = true, isSynced = true),
                            selectionMode = selectionMode,
                            isSelected = false,
                            onSelectToggle = onSelectToggle,
                            onLongPress = onLongPress
                        )
                    } else {
                        // A tap in selection mode toggles the row. Otherwise the Firebase
                        // Timestamp is converted to a local date-time in the device zone,
                        // formatted with dateFormatter and passed with the transaction to
                        // showTransactionPagingItemClickedToast.
                        TransactionItem(
                            modifier = Modifier.fillMaxWidth(),
                            item = transaction,
                            selectionMode = selectionMode,
                            isSelected = transaction in selectedTransactions,
                            onClick = {
                                val date = transaction.date.toDate()
                                val startDate = LocalDateTime
                                    .ofInstant(Instant.ofEpochMilli(date.time), TimeZone.getDefault().toZoneId())
                                    .format(dateFormatter)
                                if (selectionMode) onSelectToggle(transaction)
                                else showTransactionPagingItemClickedToast(transaction, startDate, viewModel)
                            },
                            onLongPress = onLongPress,
                            onSelectToggle = onSelectToggle
                        )
                    }
                }
                // A single footer item after all rows; it renders nothing when the append state is
                // neither loading nor error.
                item {
                    if (pagedTransactions.loadState.append is LoadState.Loading) {
                        showLoadingItem("Loading more transactions…")
                    } else if (pagedTransactions.loadState.append is LoadState.Error) {
                        // showRetryItem receives the paging items so a retry can be issued on
                        // them.
                        showRetryItem(pagedTransactions)
                    }
                }
            }
        }
    }
}
