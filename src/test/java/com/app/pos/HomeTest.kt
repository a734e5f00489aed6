/*
 * Drives MainActivity under Robolectric through Compose semantics, then checks what reached the
 * repositories held by PosApplication. Nodes are found by their semantic shape rather than by ids:
 * tiles and the round button are told apart by a long-click action and whether they carry text.
 * Every wait polls for up to 5 seconds. Repository calls run blocking on the test thread. Each
 * test starts after the Before step has dismissed the profile prompt. Tests that call
 * HomeViewModel directly build it from the app's own repositories, and they poll with until, which
 * idles the main looper so the view model's coroutines can advance.
 */
package com.app.pos

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.app.pos.db.entity.Product
import com.app.pos.db.entity.ProductGroup
import com.app.pos.viewmodel.HomeViewModel
import com.app.pos.viewmodel.ViewModelFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Home: buying, selling and the selection actions, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class HomeTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * This is a getter, so each access reads the current activity's application rather than one
     * captured at construction.
     */
    private val app get() = rule.activity.application as PosApplication

    // A grid tile (long-clickable, with the name); the round action button (long-clickable, no text).
    private fun card(text: String) = hasText(text) and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
    /**
     * Tiles always carry text, so a node with a long-click action and no text can only be the
     * round button; onNode needs exactly one match.
     */
    private val fab = SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
    /**
     * Labels such as Cash and Credit also appear outside the sheet, for example as a bottom bar
     * tab. Ancestry under the pane titled Bottom Sheet keeps a match unique.
     */
    private val inSheet = hasAnyAncestor(SemanticsMatcher.expectValue(SemanticsProperties.PaneTitle, "Bottom Sheet"))

    /**
     * Polls until at least one node matches; waitUntil throws after 5000 ms, failing the test.
     */
    private fun waitFor(m: SemanticsMatcher) = rule.waitUntil(5_000) { rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty() }
    private fun waitGone(m: SemanticsMatcher) = rule.waitUntil(5_000) { rule.onAllNodes(m).fetchSemanticsNodes().isEmpty() }
    /**
     * A text field exposes its label as text, so the label finds it. Replacement overwrites the
     * whole content, and an empty string clears the field.
     */
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    /**
     * performScrollTo throws when the node has no scrollable ancestor, so the scroll is attempted
     * and its failure ignored before the click.
     */
    private fun click(m: SemanticsMatcher) = rule.onNode(m).run { runCatching { performScrollTo() }; performClick() }
    /**
     * runBlocking holds the test thread until the suspend repository call returns its value.
     */
    private fun <T> db(block: suspend () -> T): T = runBlocking { block() }
    /** Runs the main looper too: the view model's coroutines resume there. */
    private fun until(cond: suspend () -> Boolean) = rule.waitUntil(5_000) { Shadows.shadowOf(Looper.getMainLooper()).idle(); db(cond) }
    /** The icon buttons of the selection / group bar that holds [label], Close first. */
    private fun bar(label: String) = rule.onNodeWithText(label).onParent().onChildren().filter(hasClickAction())
    /**
     * Inserts in argument order, each awaited before the next.
     */
    private fun seed(vararg p: Product) = db { p.forEach { app.productRepository.insert(it) } }

    /**
     * With the prompt skipped, the grid and the round button are no longer covered when each test
     * body starts.
     */
    @Before fun skipProfile() {
        waitFor(hasText("Skip"))
        rule.onNodeWithText("Skip").performClick()
    }

    /**
     * With an empty cart the round button offers image sources. Choosing Photos starts an activity
     * for a result that Robolectric never runs. The test therefore writes an 8x8 PNG into the
     * cache and returns its file URI as RESULT_OK, then waits for the New Purchase sheet.
     */
    private fun purchaseSheetWithPhoto() {
        rule.onNode(fab).performClick()
        rule.onNodeWithText("Photos").performClick()
        val png = File(rule.activity.cacheDir, "p.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val shadow = Shadows.shadowOf(rule.activity)
        // nextStartedActivityForResult takes the most recent request. Its own intent is sent back
        // so the result reaches the launcher that asked.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor(hasText("New Purchase"))
    }

    /**
     * A cash purchase of 5 units at 8 must total 40 and credit the Cash ledger by 40. A credit
     * purchase of 10 at 3 totals 30, sets the party balance to -30 and writes no ledger row.
     * Missing fields refuse the purchase first.
     */
    @Test fun buyNewProduct() {
        purchaseSheetWithPhoto()
        type("Buy Price", "8"); type("Units", "5"); type("Sales Price", "12")
        click(hasText("Complete Purchase"))                       // no name: refused
        type("Product Name", "Milk"); type("Sales Price", "")
        click(hasText("Complete Purchase"))                       // no sales price: refused
        // Both refused attempts leave the sheet open.
        rule.onNodeWithText("New Purchase").assertExists()
        type("Sales Price", "12")
        click(hasText("Complete Purchase"))
        // The tile's stock comes from the Units field.
        waitFor(card("Milk") and hasText("Stock: 5"))
        val milk = db { app.productRepository.allVisibleProducts.first() }.single()
        // Sales Price becomes price and Buy Price becomes purchasePrice.
        assertEquals(listOf(12.0, 8.0), listOf(milk.price, milk.purchasePrice))
        // The image is stored as a path to a file that exists.
        assertTrue(File(milk.image!!).exists())
        val cashTx = db { app.transactionRepository.allTransactions.first() }.single()
        // The total is 8 × 5 = 40. Comparing toString checks the exact Double.
        assertEquals(listOf("Purchase", "Cash", "40.0"), listOf(cashTx.type, cashTx.mode, cashTx.total.toString()))
        val item = db { app.transactionRepository.getItemsForTransactionSync(cashTx.id) }.single()
        assertEquals(listOf(milk.id, "5", "8.0"), listOf(item.productId, item.quantity.toString(), item.price.toString()))
        // Cash paid out for a purchase is booked as a credit on the Cash entry. A delta of 0.0
        // demands an exact 40.
        assertEquals(40.0, db { app.ledgerRepository.getByTransactionId(cashTx.id) }.single { it.mode == "Cash" }.credit, 0.0)

        purchaseSheetWithPhoto()
        type("Product Name", "Eggs"); type("Buy Price", "3"); type("Units", "10"); type("Sales Price", "5")
        // Only the sheet's payment choice should match, not other Credit labels.
        click(hasText("Credit") and inSheet)
        type("Party Name", "Ravi"); type("Party Phone", "555")
        click(hasText("Complete Purchase"))
        waitFor(card("Eggs") and hasText("Stock: 10"))
        // The balance is -(3 × 10) = -30: a credit purchase drives it negative, while the credit
        // sale in creditSaleRaisesThePartyOnlyWithAPhone drives it positive. The party is written
        // asynchronously, hence the poll.
        until { app.partyRepository.getByPhone("555")?.balance == -30.0 }
        val creditTx = db { app.transactionRepository.allTransactions.first() }.single { it.mode == "Credit" }
        assertEquals(listOf("Purchase", "30.0", "Ravi"), listOf(creditTx.type, creditTx.total.toString(), creditTx.partyName))
        // A credit purchase moves no money, so no ledger entry exists for it.
        assertTrue(db { app.ledgerRepository.getByTransactionId(creditTx.id) }.isEmpty())
    }

    /**
     * Builds a cart of 2 Apples at 10 and 1 Bread at 30 (50), discounts it to 45 and pays cash. It
     * then checks the sale, the ledger debit, the discount spread over the items and the stock
     * decrease.
     */
    @Test fun sellForCash() {
        seed(Product("a", "Apple", 10.0, stock = 2), Product("b", "Bread", 30.0, stock = 5))
        waitFor(card("Apple"))
        // One tap puts one Apple in the cart. A long press on the round button then offers Clear
        // All, which must drop the badge 1.
        rule.onNode(card("Apple")).performClick()
        rule.onNode(fab).performTouchInput { longClick() }
        rule.onNodeWithText("Clear All").performClick()
        waitGone(card("Apple") and hasText("1"))
        repeat(3) { rule.onNode(card("Apple")).performClick() }   // stock 2: the third tap is ignored
        rule.onNode(card("Apple") and hasText("2")).assertExists()
        repeat(2) { rule.onNode(card("Bread")).performClick() }
        // A tile's only clickable child is its minus badge, lowering Bread from 2 to 1.
        rule.onNode(card("Bread")).onChildren().filterToOne(hasClickAction()).performClick()  // minus badge
        rule.onNode(card("Bread") and hasText("1")).assertExists()
        rule.onNode(fab).performClick()
        waitFor(hasText("Cart Items"))
        // The Apple line is 2 × 10 = 20.
        rule.onNode(hasText("Rs. 20.00") and inSheet).assertExists()
        type("Discounted price", "45")                            // raw 50 -> ratio 0.9
        // Both lines scale by 0.9: Apple 20 becomes 18 and Bread 30 becomes 27.
        rule.onNode(hasText("Rs. 18.00") and inSheet).assertExists()
        rule.onNode(hasText("Rs. 27.00") and inSheet).assertExists()
        // The last child of the discount row moves on to payment, which shows the discounted
        // total.
        rule.onNode(hasText("Discounted price")).onParent().onChildren().onLast().performClick()
        waitFor(hasText("Total: Rs. 45.0"))
        click(hasText("Cash") and inSheet)
        // A Cash ledger row appearing means the sale has been saved.
        until { app.ledgerRepository.getByMode("Cash").first().isNotEmpty() }
        val tx = db { app.transactionRepository.allTransactions.first() }.single()
        assertEquals(listOf("Sale", "Cash", "45.0"), listOf(tx.type, tx.mode, tx.total.toString()))
        // Money taken in is a debit of 45 on the sale's only ledger entry.
        assertEquals(45.0, db { app.ledgerRepository.getByTransactionId(tx.id) }.single().debit, 0.0)
        // The discount is spread over the items: their prices add up to the total charged.
        assertEquals(listOf(9.0, 27.0), db { app.transactionRepository.getItemsForTransactionSync(tx.id) }.sortedBy { it.productId }.map { it.price })
        // Bread stock drops from 5 to 4 by the one unit sold.
        assertEquals(4, db { app.productRepository.getById("b") }!!.stock)
        // Apple stock drops from 2 to 0, and its tile stays on the grid.
        waitFor(card("Apple") and hasText("Stock: 0"))
        rule.onNode(card("Apple") and hasText("2")).assertDoesNotExist()   // cart cleared
    }

    /**
     * Long-press selection of one tile, then Restock (+3 at 6, a Purchase of 18), Edit (rename and
     * reprice) and Hide. The last step checks that the hidden product can be unhidden from the
     * profile screen.
     */
    @Test fun singleSelectionRestockEditHide() {
        seed(Product("a", "Apple", 10.0, stock = 2), Product("b", "Bread", 5.0))
        // The search field is the home screen's only editable node here, so hasSetTextAction alone
        // finds it.
        rule.onNode(hasSetTextAction()).performTextReplacement("App")   // the top bar's search
        waitGone(card("Bread"))
        waitFor(card("Apple"))
        rule.onNode(card("Apple")).performTouchInput { longClick() }
        // Index 0 is Close, so index 1 is Restock.
        bar("1 Selected")[1].performClick()                       // Restock
        waitFor(hasText("Restock Apple"))
        type("Add Qty", "3"); type("Buy Price", "6")
        click(hasText("Complete Restock"))
        // Stock becomes 2 + 3 = 5.
        waitFor(card("Apple") and hasText("Stock: 5"))
        val tx = db { app.transactionRepository.allTransactions.first() }.single()
        // Restock is stored as a Purchase of 3 × 6 = 18.
        assertEquals(listOf("Purchase", "18.0"), listOf(tx.type, tx.total.toString()))
        assertEquals(3, db { app.transactionRepository.getItemsForTransactionSync(tx.id) }.single().quantity)

        rule.onNode(card("Apple")).performTouchInput { longClick() }
        bar("1 Selected")[2].performClick()                       // Edit
        // The edit form opens prefilled: its Product Name field already shows Apple.
        waitFor(hasSetTextAction() and hasText("Product Name") and hasText("Apple"))
        type("Product Name", "Green Apple"); type("Selling Price", "12.5")
        rule.onNodeWithText("Save Changes").performClick()
        waitFor(card("Green Apple") and hasText("Rs. 12.50") and hasText("Stock: 5"))
        waitFor(card("Bread"))                                    // the top bar comes back empty: so does the search
        // The new price has reached the database, not only the screen.
        until { app.productRepository.getById("a")?.price == 12.5 }

        rule.onNode(card("Green Apple")).performTouchInput { longClick() }
        bar("1 Selected")[3].performClick()                       // Hide
        waitGone(card("Green Apple"))
        // Hidden products are reached from Profile, not from the grid.
        rule.onNodeWithContentDescription("Profile").performClick()
        click(hasText("Manage products hidden from main grid"))
        waitFor(hasText("Green Apple") and inSheet)
        rule.onNodeWithText("Unhide").performClick()
        waitFor(hasText("No hidden products"))
        waitFor(card("Green Apple"))
    }

    // Wider than 320dp, a text field in a Dialog never gets idle under Robolectric (robolectric#8460).
    @Config(qualifiers = "w320dp-h891dp-xhdpi")
    @Test fun multiSelectionGroupUngroupDelete() {
        // Selects two products and groups them, buys one unit through the group dialog, ungroups,
        // then deletes two products together.
        seed(Product("a", "Apple", 10.0, stock = 3), Product("b", "Bread", 20.0, stock = 3), Product("c", "Cheese", 30.0, stock = 3))
        waitFor(card("Cheese"))
        // A long press starts selection with Apple, and a plain tap then adds Bread, giving 2
        // Selected.
        rule.onNode(card("Apple")).performTouchInput { longClick() }
        rule.onNode(card("Bread")).performClick()
        bar("2 Selected")[1].performClick()                       // Group
        type("Group Name", "Fruit")
        rule.onNodeWithText("Create").performClick()
        // The group tile shows its member count, and the members leave the grid.
        waitFor(card("Fruit (2)"))
        rule.onNode(card("Apple")).assertDoesNotExist()
        rule.onNode(card("Fruit (2)")).performClick()
        // Tapping the group opens a dialog of its members. Tapping Apple there adds one unit,
        // shown both in the dialog and on the group tile.
        rule.onNode(hasText("Apple") and hasAnyAncestor(isDialog())).performClick()
        rule.onNode(hasText("Apple") and hasText("1") and hasAnyAncestor(isDialog())).assertExists()
        rule.onNode(card("Fruit (2)") and hasText("1")).assertExists()   // one unit of the group in the cart

        rule.onNode(card("Fruit (2)")).performTouchInput { longClick() }
        // Index 1 of the group bar is Ungroup.
        bar("Group selected")[1].performClick()                   // Ungroup
        waitFor(card("Bread"))
        // The group row is gone and its member's groupId is cleared.
        until { app.productRepository.allGroups.first().isEmpty() }
        assertNull(db { app.productRepository.getById("a") }!!.groupId)

        rule.onNode(card("Apple")).performTouchInput { longClick() }
        rule.onNode(card("Cheese")).performClick()
        // Index 2 of the two-item selection bar is Delete.
        bar("2 Selected")[2].performClick()                       // Delete
        waitGone(card("Cheese"))
        // Only Bread, which was not selected, survives.
        assertEquals(listOf("Bread"), db { app.productRepository.allVisibleProducts.first() }.map { it.name })
    }

    /**
     * Built outside the activity with the same repositories, so its writes land where the UI and
     * the asserts read. Each call returns a fresh instance with an empty selection.
     */
    private fun homeViewModel() = ViewModelFactory(
        app.productRepository, app.transactionRepository, app.partyRepository, app.ledgerRepository, app.settingsRepository
    ).create(HomeViewModel::class.java)

    @Test fun cartQuantityNeverPassesStock() {
        val a = Product("a", "Apple", 10.0, stock = 2); val z = Product("z", "Zero", 5.0, stock = 0)
        seed(a, z, Product("b", "Bread", 20.0, stock = 5))
        val vm = homeViewModel()
        // Three toggles of Apple, which has stock 2, stop at 2. Zero, with stock 0, is never
        // added. The map is read at once, so toggling updates it synchronously.
        repeat(3) { vm.toggleProductSelection(a) }
        vm.toggleProductSelection(z)
        assertEquals(mapOf("a" to 2), vm.selectedItems.value)
        // 8 requested for Bread, which has stock 5, is clamped to 5. This path settles
        // asynchronously, hence the poll.
        vm.updateSelectedQty("b", 8)
        until { vm.selectedItems.value["b"] == 5 }
        // A quantity below 1 removes Apple from the map rather than storing -2.
        vm.updateSelectedQty("a", -2)
        until { vm.selectedItems.value == mapOf("b" to 5) }
    }

    @Test fun deletingAGroupDeletesHiddenAndFilteredOutMembersToo() {
        db { app.productRepository.insertGroup(ProductGroup("g", "Fruit")) }
        seed(Product("a", "Apple", 10.0, groupId = "g"), Product("b", "Banana", 5.0, hidden = true, groupId = "g"),
            Product("c", "Cherry", 5.0, groupId = "g"), Product("d", "Bread", 5.0))
        val vm = homeViewModel()
        // A search of Apple filters Banana and Cherry out of the visible list, and Banana is also
        // hidden. The delete must still remove every member of g.
        vm.onSearchQueryChange("Apple")
        vm.deleteGroupAndProducts("g")
        until { app.productRepository.getGroupById("g") == null }
        // Visible and hidden lists together hold only Bread, the product outside the group.
        assertEquals(listOf("d"), db { app.productRepository.allVisibleProducts.first() + app.productRepository.hiddenProducts.first() }.map { it.id })
    }

    /**
     * A credit sale needs a name before it is confirmed. A sale with a phone creates the party or
     * raises its balance. Without a phone, both a sale and a purchase leave every party and the
     * ledger untouched.
     */
    @Test fun creditSaleRaisesThePartyOnlyWithAPhone() {
        val a = Product("a", "Apple", 10.0, stock = 9)
        seed(a)
        waitFor(card("Apple"))
        rule.onNode(card("Apple")).performClick()
        rule.onNode(fab).performClick()
        waitFor(hasText("Cart Items"))
        rule.onNode(hasText("Discounted price")).onParent().onChildren().onLast().performClick()
        // One Apple at 10, with no discount.
        waitFor(hasText("Total: Rs. 10.0"))
        click(hasText("Credit") and inSheet)
        waitFor(hasText("Confirm Credit Sale"))
        click(hasText("Confirm Credit Sale"))                     // no name: the sheet stays
        rule.onNodeWithText("Credit Sale").assertExists()
        type("Customer Name", "Ravi"); type("Phone Number", "555")
        click(hasText("Confirm Credit Sale"))
        // A credit sale raises the balance to +10, unlike the negative balance of a credit
        // purchase.
        until { app.partyRepository.getByPhone("555")?.balance == 10.0 }
        val sale = db { app.transactionRepository.allTransactions.first() }.single()
        assertEquals(listOf("Sale", "Credit", "Ravi"), listOf(sale.type, sale.mode, sale.partyName))
        val vm = homeViewModel()
        vm.toggleProductSelection(a)
        // The phone matches the existing party, so the balance rises 10 + 8 = 18.
        vm.recordSale("Credit", 8.0, "Ravi", "555")               // existing party: raised
        until { vm.selectedItems.value.isEmpty() }
        vm.toggleProductSelection(a)
        vm.recordSale("Credit", 10.0, "Ravi", null)               // no phone: no party touched
        vm.recordPurchase("Eggs", 3.0, 5.0, 2, null, true, "Ravi", null)
        // Four transactions: the UI sale, two view model sales and the purchase.
        until { vm.selectedItems.value.isEmpty() && app.transactionRepository.allTransactions.first().size == 4 }
        // Still 18: neither phone-less transaction changed the party.
        assertEquals(18.0, db { app.partyRepository.getByPhone("555") }!!.balance, 0.0)
        // Only the one party with phone 555 exists, in either list.
        assertEquals(listOf("555"), db { app.partyRepository.debtors.first() + app.partyRepository.creditors.first() }.map { it.phone })
        val noPhone = db { app.transactionRepository.allTransactions.first() }.filter { it.partyPhone == null }
        assertEquals(setOf("Sale", "Purchase"), noPhone.map { it.type }.toSet())
        // The phone-less sale and purchase have no ledger entries.
        assertTrue(noPhone.all { db { app.ledgerRepository.getByTransactionId(it.id) }.isEmpty() })
    }
}
