/*
 * Builds the app's single Compose screen: the activity applies the theme and shows MainScreen,
 * which wires a navigation drawer, a Scaffold with top and bottom bars, the navigation graph, and
 * a set of modal sheets and overlays. Each sheet opens when a remembered Boolean is set or an id
 * is stored, and closes when its onDismiss resets that state. Repositories come from the
 * PosApplication instance, and view models are built through ViewModelFactory with a subset of
 * them. Search text from the top bar flows down into NavGraph. Party or transaction taps on
 * screens flow back up and open the matching detail sheets.
 */
package com.app.pos

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.app.pos.navigation.NavGraph
import com.app.pos.ui.components.BottomNav
import com.app.pos.ui.components.TopBar
import com.app.pos.ui.overlay.DrawerMenu
import com.app.pos.ui.overlay.ProfileCompletionOverlay
import com.app.pos.ui.sheets.AboutSheet
import com.app.pos.ui.sheets.HiddenProductsSheet
import com.app.pos.ui.sheets.InventorySheet
import com.app.pos.ui.sheets.PartyHistorySheet
import com.app.pos.ui.sheets.SettingsSheet
import com.app.pos.ui.sheets.TransactionDetailSheet
import com.app.pos.ui.theme.PanaTheme
import com.app.pos.viewmodel.HomeViewModel
import com.app.pos.viewmodel.PartyHistoryViewModel
import com.app.pos.viewmodel.SettingsViewModel
import com.app.pos.viewmodel.TransactionDetailViewModel
import com.app.pos.viewmodel.ViewModelFactory
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before setContent, so content can draw behind the system bars
        // from the first frame.
        enableEdgeToEdge()
        setContent {
            PanaTheme {
                MainScreen()
            }
        }
    }
}

@Composable
fun MainScreen() {

    val context = LocalContext.current
    // The cast throws ClassCastException on first composition unless PosApplication is the running
    // Application class.
    val app = context.applicationContext as PosApplication

    val navController = rememberNavController()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // The search text lives in plain remember, not rememberSaveable or a view model. It survives
    // recomposition but resets on configuration change, and NavGraph receives each new value as
    // the user types.
    var searchQuery by remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }

    // This view model is created once here, so the profile check and SettingsSheet share it. It is
    // scoped to the activity's ViewModelStore, so the factory is used only when the instance is
    // first created.
    val settingsViewModel: SettingsViewModel = viewModel(
        factory = ViewModelFactory(
            settingsRepository = app.settingsRepository,
            backupRepository   = app.backupRepository
        )
    )
    // A null value means settings have not loaded yet; the profile check below waits for a
    // non-null map instead of treating null as an empty profile.
    val settings by settingsViewModel.settings
        .collectAsState()

    // ── Overlay / sheet states ─────────────────────────────────────────────
    var showAbout             by remember { mutableStateOf(false) }
    var showInventory         by remember { mutableStateOf(false) }
    var showHiddenProducts    by remember { mutableStateOf(false) }
    var showSettings          by remember { mutableStateOf(false) }
    // The stored id also acts as the visibility flag: a non-null value shows the sheet, and
    // setting it back to null dismisses it.
    var selectedParty         by remember { mutableStateOf<String?>(null) }
    var selectedTransaction   by remember { mutableStateOf<String?>(null) }

    // ── Profile completion check ───────────────────────────────────────────
    var hasCheckedProfile     by remember { mutableStateOf(false) }
    // Together with hasCheckedProfile above, this makes the prompt appear at most once while this
    // state is remembered, even though settings keeps emitting as the user edits it.
    var showProfileOverlay    by remember { mutableStateOf(false) }

    // The effect re-runs for every new settings value but acts only on the first non-null one. For
    // example, an initial null is skipped, the next map with a blank shop_phone raises the
    // overlay, and later maps are ignored because hasCheckedProfile is already true.
    LaunchedEffect(settings) {
        if (!hasCheckedProfile && settings != null) {
            // All four keys must be non-blank, so a missing key, a null value or a whitespace-only
            // string counts as incomplete. The !! is needed because settings is a delegated
            // property, which Kotlin cannot smart-cast after the null check.
            val isIncomplete = settings!!["shop_name"].isNullOrBlank() ||
                    settings!!["shop_address"].isNullOrBlank() ||
                    settings!!["shop_phone"].isNullOrBlank() ||
                    settings!!["qr_image_path"].isNullOrBlank()
            if (isIncomplete) showProfileOverlay = true
            // This flag is set whether or not the profile was complete, so a complete profile also
            // ends the check for good.
            hasCheckedProfile = true
        }
    }

    // ── Hide TopBar/BottomNav on ProductEdit screen ────────────────────────
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute      = navBackStackEntry?.destination?.route
    // A prefix match means routes that carry arguments after product_edit still hide the bars. A
    // null route, before the graph has a destination, counts as not editing.
    val isProductEdit     = currentRoute?.startsWith("product_edit") == true

    ModalNavigationDrawer(
        drawerState   = drawerState,
        drawerContent = {
            DrawerMenu(
                onInventoryClicked = {
                    showInventory = true
                    scope.launch { drawerState.close() }
                },
                onInfoClicked = {
                    showAbout = true
                    scope.launch { drawerState.close() }
                },
                onDownloadClicked = {
                    scope.launch {
                        // The export runs in the composition's coroutine scope, so leaving
                        // MainScreen cancels it and any pending snackbar. A null uri is handled as
                        // failure.
                        val uri = app.exportRepository.exportTransactionsToCsv()
                        if (uri == null) {
                            snackbarHostState.showSnackbar("Export failed")
                            return@launch
                        }
                        // showSnackbar suspends until the user taps the action, dismisses the
                        // snackbar, or the long duration runs out. Only a tap on Open yields
                        // ActionPerformed.
                        val result = snackbarHostState.showSnackbar(
                            message     = "CSV Downloaded",
                            actionLabel = "Open",
                            duration    = SnackbarDuration.Long
                        )
                        if (result == SnackbarResult.ActionPerformed) {
                            // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the uri
                            // without its own permission. Any exception, including having no app
                            // for text/csv, is reported as a snackbar instead of crashing.
                            try {
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW).apply {
                                        setDataAndType(uri, "text/csv")
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }
                                )
                            } catch (e: Exception) {
                                snackbarHostState.showSnackbar("No app found to open CSV")
                            }
                        }
                    }
                },
                onSettingsClicked = {
                    showSettings = true
                    scope.launch { drawerState.close() }
                },
                onBackClicked = {
                    scope.launch { drawerState.close() }
                }
            )
        }
    ) {
        // When isProductEdit is true both bar slots are empty, so innerPadding shrinks and the
        // edit screen gets the freed space.
        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState) },
            topBar = {
                if (!isProductEdit) {
                    // Settings can be opened both here and from the drawer; both paths only set
                    // showSettings.
                    TopBar(
                        onMenuClick     = { scope.launch { drawerState.open() } },
                        onSettingsClick = { showSettings = true },
                        onSearchQueryChange = { query -> searchQuery = query }
                    )
                }
            },
            bottomBar = {
                if (!isProductEdit) {
                    // BottomNav shares the navController with NavGraph, so its navigation updates
                    // the currentRoute observed above.
                    BottomNav(navController = navController)
                }
            }
        ) { innerPadding ->
            NavGraph(
                navController           = navController,
                searchQuery             = searchQuery,
                onPartyClick            = { partyId -> selectedParty = partyId },
                onTransactionClick      = { txnId   -> selectedTransaction = txnId },
                onShowHiddenProducts    = { showHiddenProducts = true },
                modifier                = Modifier.padding(innerPadding)
            )
        }
    }

    // ── Profile completion overlay ─────────────────────────────────────────
    if (showProfileOverlay) {
        // Missing values are passed as empty strings, except qrImagePath, which stays nullable.
        // Complete now swaps the overlay for SettingsSheet, while Skip only hides it. Because
        // hasCheckedProfile is already true, the overlay does not return either way.
        ProfileCompletionOverlay(
            shopName      = settings?.get("shop_name")    ?: "",
            shopAddress   = settings?.get("shop_address") ?: "",
            shopPhone     = settings?.get("shop_phone")   ?: "",
            qrImagePath   = settings?.get("qr_image_path"),
            onCompleteNow = {
                showProfileOverlay = false
                showSettings       = true
            },
            onSkip        = { showProfileOverlay = false }
        )
    }

    // ── About sheet ────────────────────────────────────────────────────────
    if (showAbout) {
        AboutSheet(onDismiss = { showAbout = false })
    }

    // ── Hidden products sheet ──────────────────────────────────────────────
    if (showHiddenProducts) {
        // This sheet and the inventory sheet both request HomeViewModel from the activity store
        // with no key, so they get one shared instance. Whichever sheet is composed first creates
        // it, and the later factory is ignored.
        val vm: HomeViewModel = viewModel(
            factory = ViewModelFactory(
                app.productRepository, app.transactionRepository,
                app.partyRepository, app.ledgerRepository,
                app.settingsRepository
            )
        )
        HiddenProductsSheet(
            viewModel = vm,
            onDismiss = { showHiddenProducts = false }
        )
    }

    // ── Inventory sheet ────────────────────────────────────────────────────
    if (showInventory) {
        // This is the same HomeViewModel instance the hidden-products sheet uses, so state held in
        // it is shared between the two sheets.
        val vm: HomeViewModel = viewModel(
            factory = ViewModelFactory(
                app.productRepository, app.transactionRepository,
                app.partyRepository, app.ledgerRepository,
                app.settingsRepository
            )
        )
        InventorySheet(
            viewModel = vm,
            onDismiss = { showInventory = false }
        )
    }

    // ── Settings sheet ─────────────────────────────────────────────────────
    if (showSettings) {
        // onOpenVault closes settings before opening the hidden-products sheet, so this path never
        // leaves both sheets open.
        SettingsSheet(
            viewModel   = settingsViewModel,
            onOpenVault = {
                showSettings      = false
                showHiddenProducts = true
            },
            onDismiss = { showSettings = false }
        )
    }

    // ── Party history sheet ────────────────────────────────────────────────
    selectedParty?.let { partyId ->
        val vm: PartyHistoryViewModel = viewModel(
            factory = ViewModelFactory(
                partyRepository       = app.partyRepository,
                transactionRepository = app.transactionRepository,
                ledgerRepository      = app.ledgerRepository
            )
        )
        // One PartyHistoryViewModel instance is reused for every party, so the party is passed to
        // the sheet as partyPhone rather than through the factory.
        PartyHistorySheet(
            partyPhone              = partyId,
            viewModel               = vm,
            onTransactionClick      = { txnId -> selectedTransaction = txnId },
            onDismiss               = { selectedParty = null }
        )
    }

    // ── Transaction detail sheet ───────────────────────────────────────────
    selectedTransaction?.let { txnId ->
        val detailVm: TransactionDetailViewModel = viewModel(
            factory = ViewModelFactory(
                transactionRepository = app.transactionRepository,
                ledgerRepository      = app.ledgerRepository
            )
        )

        // A transaction tapped inside the party history sets selectedTransaction while
        // selectedParty stays set, so both sheets remain composed, this one after the party sheet.
        // Dismissing it clears only selectedTransaction, which leaves the party history showing.
        // One detailVm serves every transaction, so the id is passed separately.
        TransactionDetailSheet(
            transactionId = txnId,
            viewModel     = detailVm,
            onDismiss     = { selectedTransaction = null }
        )
    }
}
