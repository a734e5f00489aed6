/*
 * Drives MainActivity's shell: the top bar, bottom navigation, drawer sheets and profile overlay.
 * Screens are told apart by marker texts, and lookups use the unmerged tree. The search query
 * lives in the top bar and filters whichever screen is shown. The CSV export is checked by
 * capturing the stream that the shadow content resolver returns for a MediaStore URI, and the
 * capture must be registered before the export runs.
 */
package com.app.pos

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.app.pos.db.entity.Party
import com.app.pos.db.entity.Product
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main shell (top bar, bottom navigation, drawer, profile overlay) through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ShellTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity.application as PosApplication

    private fun has(text: String, sub: Boolean = false) =
        rule.onAllNodesWithText(text, substring = sub, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String, sub: Boolean = false) = rule.waitUntil(5_000) { has(text, sub) }
    private fun waitGone(text: String) = rule.waitUntil(5_000) { !has(text) }
    private fun click(text: String) { waitFor(text); rule.onNodeWithText(text).performClick() }
    private fun skipProfile() { click("Skip"); waitGone("Complete your shop profile") }
    /**
     * The back dispatcher runs on the UI thread, as if the system Back key were pressed.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
    /**
     * The top bar's search is the only editable node, so a set-text action finds it.
     */
    private fun search(q: String) = rule.onNode(hasSetTextAction()).performTextReplacement(q)

    /** The bottom bar's item: of the nodes with this label (drawer, tabs, titles) the lowest on screen. */
    private fun navItem(label: String) = rule.onAllNodesWithText(label).let { nodes ->
        nodes[nodes.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.top }.index]
    }

    @Test fun startsOnHomeWithBarsAndProfileOverlay() {
        waitFor("Complete your shop profile")
        // Each missing profile item is listed with a bullet. The message names the item that
        // failed.
        listOf("Shop name", "Shop address", "Shop phone", "Payment QR image").forEach { assertTrue(it, has("• $it")) }
        rule.onNodeWithText("Search products...", useUnmergedTree = true).assertExists()
        rule.onNodeWithContentDescription("Menu").assertExists()
        rule.onNodeWithContentDescription("Profile").assertExists()
        listOf("Home", "History", "Party", "Cash", "Settings").forEach { navItem(it).assertExists() }
        navItem("Home").assertIsSelected()
        // With no products the lazy grid, the only node with scroll-to-index, has no children.
        rule.onNode(hasScrollToIndexAction()).onChildren().assertCountEquals(0)

        skipProfile()
        // The profile is still incomplete, so the overlay returns after recreation. Complete now
        // opens Shop Details and dismisses it.
        rule.activityRule.scenario.recreate()
        click("Complete now")
        waitFor("Shop Details")
        assertFalse(has("Complete your shop profile"))
    }

    @Test fun bottomNavOpensEachScreenAndBackReturnsHome() {
        runBlocking {
            app.productRepository.insert(Product("p1", "Tea", 10.0, stock = 3))
            // Its Sale row is the History screen's marker.
            app.transactionRepository.insertTransaction(Transaction("t1", 1_000, "Sale", "Cash", 10.0), emptyList())
        }
        skipProfile()
        waitFor("Tea")
        for ((label, marker) in listOf("History" to "Sale", "Party" to "Debtors (To Receive)",
                "Cash" to "All dates", "Settings" to "Shop Details")) {
            navItem(label).performClick()
            // Tea vanishing confirms that the tab replaced Home rather than covering it.
            waitFor(marker); waitGone("Tea")
            navItem(label).assertIsSelected()
            back()
            waitFor("Tea"); waitGone(marker)
            navItem("Home").assertIsSelected()
        }
    }

    @Test fun searchFiltersHomeHistoryAndParty() {
        runBlocking {
            listOf("Tea", "Green Tea", "Coffee").forEachIndexed { i, n -> app.productRepository.insert(Product("p$i", n, 5.0)) }
            app.transactionRepository.insertTransaction(Transaction("t1", 1_000, "Sale", "Credit", 9.0, "Asha", "1"), emptyList())
            app.transactionRepository.insertTransaction(Transaction("t2", 2_000, "Sale", "Credit", 8.0, "Ravi", "2"), emptyList())
            app.partyRepository.insert(Party("1", "Asha", 9.0))
            app.partyRepository.insert(Party("2", "Ravi", 8.0))
        }
        skipProfile()
        waitFor("Coffee")
        // Matching ignores case and finds the word anywhere, so Tea and Green Tea remain.
        search("tea")
        waitGone("Coffee")
        assertTrue(has("Tea") && has("Green Tea"))

        // The query stays in the top bar across tabs, so History and Party show only Asha.
        search("ash")
        navItem("History").performClick()
        waitFor("Credit · Asha")
        assertFalse(has("Credit · Ravi"))
        navItem("Party").performClick()
        waitFor("Asha")
        assertFalse(has("Ravi"))
        // Clearing the query brings Ravi back.
        search("")
        waitFor("Ravi")
    }

    @Test fun drawerOpensInventoryAboutAndSettingsSheets() {
        runBlocking {
            app.productRepository.insert(Product("p1", "Tea", 10.0, purchasePrice = 3.0, stock = 5))
            app.productRepository.insert(Product("p2", "Milk", 12.0))
            app.transactionRepository.insertTransaction(Transaction("t1", 1_000, "Purchase", "Cash", 20.0),
                listOf(TransactionItem(transactionId = "t1", productId = "p1", productName = "Tea", quantity = 5, price = 4.0)))
        }
        val inSheet = hasAnyAncestor(SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, "Bottom Sheet"))
        skipProfile()
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Inventory")
        waitFor("Inventory Status")
        // Opening Tea's detail shows its purchase figure.
        rule.onNode(hasText("Tea") and inSheet).performClick()
        waitFor("Rs. 20.00")                                      // bought 5 at 4.0
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor("Inventory Status")
        // With the clock frozen, the frame right after the tap can be inspected before anything
        // later is drawn.
        rule.mainClock.autoAdvance = false                        // one frame after the tap: no Tea figures under Milk
        rule.onNode(hasText("Milk") and inSheet).performClick()
        rule.mainClock.advanceTimeByFrame()
        assertFalse(has("Rs. 20.00"))
        rule.mainClock.autoAdvance = true
        // Milk has no transactions, so four of its figures read Rs. 0.00.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Rs. 0.00").fetchSemanticsNodes().size == 4 }
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor("Inventory Status")
        rule.onNodeWithContentDescription("Back").performClick()
        waitGone("Inventory Status")

        rule.onNodeWithContentDescription("Menu").performClick()
        // The last Settings node in tree order opens the settings sheet, which Back closes.
        rule.onAllNodesWithText("Settings").let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        waitFor("Shop Details")
        rule.onNodeWithContentDescription("Back").performClick()
        waitGone("Shop Details")

        rule.onNodeWithContentDescription("Menu").performClick()
        click("About")
        waitFor("A point-of-sale app", sub = true)
    }

    /**
     * Checks the CSV written through MediaStore, the ACTION_VIEW intent raised by the snackbar's
     * Open, and the failure message when writing throws.
     */
    @Test fun downloadCsvWritesTransactionsOrReportsFailure() {
        runBlocking {
            app.transactionRepository.insertTransaction(Transaction("t1", 1_000, "Sale", "Cash", 20.0),
                listOf(TransactionItem(transactionId = "t1", productId = "p1", productName = "Tea", quantity = 2, price = 10.0)))
        }
        skipProfile()
        // The shadow resolver hands out content://media/external/file/1, /2, ... to inserts.
        val resolver = shadowOf(app.contentResolver)
        val files = MediaStore.Files.getContentUri("external")
        val out = ByteArrayOutputStream()
        // The first insert receives the /1 URI, so everything the export writes to it is captured
        // in out.
        resolver.registerOutputStream(Uri.parse("$files/1"), out)
        rule.onNodeWithContentDescription("Menu").performClick()
        click("Download CSV")
        waitFor("CSV Downloaded")
        val csv = out.toString().lines()
        // Header row, fixed column order.
        assertEquals("Date,Time,TransactionId,Type,PaymentMode,ProductName,Quantity,UnitPrice,Total,Party", csv[0])
        // The date and time lead the row and depend on the clock's zone, so only the suffix is
        // checked. Product and party are quoted, and an empty party becomes "".
        assertTrue(csv[1], csv[1].endsWith(",t1,Sale,Cash,\"Tea\",2,10.0,20.0,\"\""))
        // The drawer's scrim still covers the snackbar: its action is invoked, not touched.
        rule.onNodeWithText("Open").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        // Open starts a viewer on the exported file, typed text/csv.
        val view = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("$files/1"), view.data)
        assertEquals("text/csv", view.type)

        // The next file cannot be written: the export reports failure.
        resolver.registerOutputStream(Uri.parse("$files/2"), object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
        })
        click("Download CSV")
        waitFor("Export failed")
    }
}
