/*
 * Hosts the app's screen navigation: a NavHost that starts at the Home route maps each Screen
 * route to a composable, which builds a ViewModel and hands it to its screen. Every repository
 * comes from the application object, and each destination passes only the ones its ViewModel uses
 * into a ViewModelFactory. The search text and click callbacks belong to the caller. The search
 * text is pushed into the Home, History and Party ViewModels whenever it changes. Home, Settings
 * and ProductEdit move within the graph by pushing the edit route or popping the back stack.
 */
package com.app.pos.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.app.pos.PosApplication
import com.app.pos.ui.screens.cash.CashScreen
import com.app.pos.ui.screens.history.HistoryScreen
import com.app.pos.ui.screens.home.HomeScreen
import com.app.pos.ui.screens.home.ProductEditScreen
import com.app.pos.ui.screens.party.PartyScreen
import com.app.pos.ui.screens.settings.SettingsScreen
import com.app.pos.viewmodel.CashViewModel
import com.app.pos.viewmodel.HistoryViewModel
import com.app.pos.viewmodel.HomeViewModel
import com.app.pos.viewmodel.PartyViewModel
import com.app.pos.viewmodel.ProductEditViewModel
import com.app.pos.viewmodel.SettingsViewModel
import com.app.pos.viewmodel.ViewModelFactory

@Composable
fun NavGraph(
    navController: NavHostController,
    searchQuery: String,
    onPartyClick: (String) -> Unit,
    onTransactionClick: (String) -> Unit,
    onShowHiddenProducts: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The application context must be a PosApplication or this cast throws; it is the one source
    // of every repository handed to the factories below.
    val application = LocalContext.current.applicationContext as PosApplication

    NavHost(
        navController = navController,
        startDestination = Screen.Home.route,
        modifier = modifier
    ) {
        composable(Screen.Home.route) {
            // A new factory object is built on each composition, but viewModel() only uses it when
            // no HomeViewModel exists yet for this back stack entry. The same ViewModel is
            // therefore kept across recompositions while the entry stays on the back stack.
            val factory = ViewModelFactory(
                productRepository = application.productRepository,
                transactionRepository = application.transactionRepository,
                partyRepository = application.partyRepository,
                ledgerRepository = application.ledgerRepository,
                settingsRepository = application.settingsRepository
            )
            val viewModel: HomeViewModel = viewModel(factory = factory)
            
            // Keyed on searchQuery, this effect runs when the destination is first composed and
            // again each time the shared query changes. That lets text typed outside this screen
            // filter its list; History and Party follow the same pattern.
            LaunchedEffect(searchQuery) {
                viewModel.onSearchQueryChange(searchQuery)
            }

            HomeScreen(
                viewModel = viewModel,
                onNavigateToEdit = { productId ->
                    navController.navigate(Screen.ProductEdit.createRoute(productId))
                }
            )
        }
        composable(Screen.History.route) {
            val factory = ViewModelFactory(transactionRepository = application.transactionRepository)
            val viewModel: HistoryViewModel = viewModel(factory = factory)

            LaunchedEffect(searchQuery) {
                viewModel.onSearchQueryChange(searchQuery)
            }

            HistoryScreen(
                viewModel = viewModel,
                onTransactionClick = onTransactionClick
            )
        }
        composable(Screen.Party.route) {
            val factory = ViewModelFactory(partyRepository = application.partyRepository)
            val viewModel: PartyViewModel = viewModel(factory = factory)
            
            LaunchedEffect(searchQuery) {
                viewModel.onSearchQueryChange(searchQuery)
            }

            PartyScreen(
                viewModel = viewModel,
                onPartyClick = onPartyClick
            )
        }
        composable(Screen.Cash.route) {
            val factory = ViewModelFactory(ledgerRepository = application.ledgerRepository)
            val viewModel: CashViewModel = viewModel(factory = factory)
            CashScreen(
                viewModel = viewModel,
                onTransactionClick = { transactionId ->
                    if (transactionId != null) {
                        onTransactionClick(transactionId)
                    }
                }
            )
        }
        composable(Screen.Settings.route) {
            val factory = ViewModelFactory(
                settingsRepository = application.settingsRepository,
                backupRepository = application.backupRepository
            )
            val viewModel: SettingsViewModel = viewModel(factory = factory)
            SettingsScreen(
                viewModel = viewModel, 
                onNavigateToHidden = onShowHiddenProducts,
                onBack = { navController.popBackStack() }
            )
        }
        // The route pattern declares a string productId argument, which is read back from the back
        // stack entry's arguments bundle below.
        composable(
            route = Screen.ProductEdit.route,
            arguments = listOf(navArgument("productId") { type = NavType.StringType })
        ) { backStackEntry ->
            val productId = backStackEntry.arguments?.getString("productId")
            // If the argument is absent, this destination composes nothing, and no editor or
            // ViewModel is created without an id.
            if (productId != null) {
                val factory = ViewModelFactory(productRepository = application.productRepository)
                val viewModel: ProductEditViewModel = viewModel(factory = factory)
                ProductEditScreen(
                    productId = productId,
                    viewModel = viewModel,
                    onNavigateBack = { navController.popBackStack() }
                )
            }
        }
    }
}
