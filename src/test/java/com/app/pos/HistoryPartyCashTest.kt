/*
 * Drives MainActivity's Compose UI under Robolectric through the history, party and cash screens.
 * Data is seeded directly through the application's repositories. Checks look both at visible text
 * and at the rows written back. The small helpers run suspend calls blocking, poll conditions
 * while draining the main looper, and replace a labelled field's text; @Before gets past the
 * profile prompt so each test starts on the main screen.
 */
package com.app.pos

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.app.pos.db.entity.Ledger
import com.app.pos.db.entity.Party
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import com.app.pos.viewmodel.PartyHistoryViewModel
import com.app.pos.viewmodel.TransactionDetailViewModel
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Wider than 320dp, a text field in a Dialog never gets idle under Robolectric (robolectric#8460).
@Config(qualifiers = "w320dp-h891dp-xhdpi")
class HistoryPartyCashTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, because the activity exists only once the rule has launched it.
     */
    private val app get() = rule.activity.application as PosApplication
    private fun <T> q(f: suspend () -> T): T = runBlocking { f() }
    /**
     * useUnmergedTree finds text inside merged rows, and unlike onNodeWithText, any number of
     * matches counts.
     */
    private fun has(t: String) = rule.onAllNodesWithText(t, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Each poll first runs queued main-looper work so that flow and database results reach the UI;
     * waitUntil throws once ms has passed.
     */
    private fun until(ms: Long = 5_000, c: () -> Boolean) = rule.waitUntil(ms) { shadowOf(Looper.getMainLooper()).idle(); c() }
    private fun waitText(t: String) = until { has(t) }
    /**
     * Fails unless exactly one node has this text.
     */
    private fun click(t: String) = rule.onNodeWithText(t).performClick()
    /**
     * Clearing first makes the typed value replace, rather than add to, what the field holds.
     */
    private fun type(label: String, s: String) =
        rule.onNode(hasSetTextAction() and hasText(label)).apply { performTextClearance(); performTextInput(s) }
    /**
     * clear() drops the current time. Calendar months start at 0, hence m - 1, and noon keeps the
     * instant inside that local day.
     */
    private fun day(y: Int, m: Int, d: Int) =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, 12, 0) }.timeInMillis
    /**
     * Each item has quantity 1 and uses its name as product id. A party's phone is '9' followed by
     * its name, so Alice gets 9Alice, and no party means no phone.
     */
    private fun sale(id: String, date: Long, mode: String, total: Double, party: String?, vararg items: Pair<String, Double>) = q {
        app.transactionRepository.insertTransaction(
            Transaction(id, date, "Sale", mode, total, party, party?.let { "9$it" }),
            items.map { TransactionItem(transactionId = id, productId = it.first, productName = it.first, quantity = 1, price = it.second) })
    }

    @Before fun skipProfile() {
        waitText("Skip"); click("Skip"); until { !has("Skip") }
    }

    @Test fun historyListsNewestFirstFollowsSearchAndOpensDetail() {
        sale("s-old", day(2024, 1, 5), "Cash", 50.0, "Alice", "Tea" to 20.0, "Cake" to 30.0)
        sale("s-new", day(2024, 2, 5), "QR", 120.0, "Bob", "Coffee" to 120.0)
        click("History")
        waitText("Cash · Alice"); waitText("QR · Bob")
        val top = { t: String -> rule.onNodeWithText(t).fetchSemanticsNode().boundsInRoot.top }
        // A smaller top means higher on screen, so the later sale must sit above the earlier one.
        assertTrue("newest first", top("QR · Bob") < top("Cash · Alice"))

        // The only text field on the history screen is the search box.
        rule.onNode(hasSetTextAction()).performTextInput("Alice")
        until { !has("QR · Bob") }
        assertTrue(has("Cash · Alice"))

        click("Cash · Alice")
        waitText("Transaction Details"); waitText("Cake")
        // Rs. 30.00 is Cake's line.
        assertTrue(has("Tea") && has("Grand Total") && has("Rs. 30.00"))
        rule.onAllNodesWithText("Rs. 50.00").fetchSemanticsNodes().let { assertEquals(2, it.size) } // row + grand total
    }

    @Test fun partyTabsSheetAndSettle() {
        q {
            app.partyRepository.insert(Party("111", "Dan", 500.0))
            app.partyRepository.insert(Party("222", "Cat", -300.0))
            app.transactionRepository.insertTransaction(
                Transaction("d-sale", day(2024, 1, 5), "Sale", "Credit", 500.0, "Dan", "111"),
                listOf(TransactionItem(transactionId = "d-sale", productId = "p", productName = "Rice", quantity = 1, price = 500.0)))
        }
        click("Party")
        // The debtors tab shows first: Dan at 500 is listed, and Cat at -300 is not.
        waitText("Dan"); assertFalse(has("Cat"))
        click("Creditors (To Pay)"); waitText("Cat"); until { !has("Dan") }
        click("Debtors (To Receive)"); waitText("Dan")

        click("Dan")
        waitText("Rs. 500.0"); waitText("Transaction #d-sale")
        val shadow = shadowOf(rule.activity)
        rule.onNodeWithContentDescription("Call").performClick()
        // Call dials tel: followed by the party's phone, and Message opens sms: with it.
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:111", it.dataString) }
        rule.onNodeWithContentDescription("Message").performClick()
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("sms:111", it.dataString) }

        click("Transaction #d-sale")
        waitText("Transaction Details"); waitText("Rice")
        rule.onNodeWithContentDescription("Back").performClick()
        until { !has("Transaction Details") }

        click("Settle"); waitText("Receive Payment")
        // Text, zero and negative amounts are all refused and keep the dialog open.
        for (bad in listOf("abc", "0", "-5")) {
            type("Amount", bad); click("Confirm")
            rule.waitForIdle()
            assertTrue("dialog stays for $bad", has("Receive Payment"))
        }
        // Still only the original sale, so no refused amount wrote a transaction.
        assertTrue(q { app.transactionRepository.getTransactionsByPartyPhone("111").first() }.size == 1)
        type("Amount", "200"); click("QR"); click("Confirm")
        // Receiving 200 lowers Dan's balance from 500 to 300.
        until { q { app.partyRepository.getByPhone("111") }!!.balance == 300.0 }
        waitText("Rs. 300.0")
        val paid = q { app.transactionRepository.getTransactionsByPartyPhone("111").first() }.single { it.id != "d-sale" }
        assertEquals(listOf("Payment Received", "QR", "200.0"), listOf(paid.type, paid.mode, paid.total.toString()))
        val row = q { app.ledgerRepository.getByMode("QR").first() }.single()
        // Money received into QR is a QR debit linked to the payment's transaction id, and the
        // Cash book gets nothing.
        assertEquals(listOf(200.0, 0.0), listOf(row.debit, row.credit)); assertEquals(paid.id, row.transactionId)
        assertTrue(q { app.ledgerRepository.getByMode("Cash").first() }.isEmpty())
    }

    @Test fun cashBooksFilterSaleRowAndTransfer() {
        sale("s1", day(2024, 3, 15), "Cash", 150.0, null, "Tea" to 150.0)
        q {
            val r = app.ledgerRepository
            r.insert(Ledger(date = day(2024, 1, 10), mode = "Cash", debit = 1000.0, transactionId = "OPEN-1"))
            r.insert(Ledger(date = day(2024, 3, 15), mode = "Cash", debit = 150.0, transactionId = "s1"))
            r.insert(Ledger(date = day(2024, 3, 16), mode = "QR", debit = 500.0, transactionId = "q1"))
        }
        click("Cash")
        // The ledger rows are inserted directly. The Cash balance is 1000 + 150 = 1150, and the QR
        // row stays out of the Cash book.
        waitText("Cash Balance"); waitText("Rs. 1150.00"); waitText("+ Rs. 1000.00"); waitText("+ Rs. 150.00")
        assertFalse(has("q1"))

        rule.onNodeWithContentDescription("Filter by date").performClick()
        rule.onNodeWithContentDescription("Switch to text input mode").performClick()
        // Dates are entered as month, day and year digits in the picker's text mode.
        type("Start date", "03012024"); type("End date", "03312024")
        click("OK")
        until { !has("+ Rs. 1000.00") }
        // The range hides the earlier 1000 row, whose amount becomes the opening balance.
        assertTrue(has("+ Rs. 150.00") && has("Opening balance: Rs. 1000.00"))

        // The ledger row shows its transaction id, and clicking it opens the matching sale.
        click("s1")
        waitText("Transaction Details"); waitText("Tea")
        rule.onNodeWithContentDescription("Back").performClick()
        until { !has("Transaction Details") }

        rule.onNodeWithContentDescription("Clear date filter").performClick()
        waitText("+ Rs. 1000.00")
        rule.onNodeWithContentDescription("Transfer").performClick()
        waitText("Transfer Funds")
        // Only the amount is typed, and the result shows the default direction is Cash to QR.
        type("Amount", "400"); click("Transfer")
        // QR holds q1 plus the transfer's debit once the transfer has been written.
        until { q { app.ledgerRepository.getByMode("QR").first() }.size == 2 }
        val out = q { app.ledgerRepository.getByMode("Cash").first() }.single { it.transactionId!!.startsWith("TRF-") }
        val into = q { app.ledgerRepository.getByMode("QR").first() }.single { it.transactionId == out.transactionId }
        assertEquals(listOf(0.0, 400.0, 400.0, 0.0), listOf(out.debit, out.credit, into.debit, into.credit))
        // 1150 - 400.
        waitText("Rs. 750.00")

        click(out.transactionId!!)
        waitText("Fund Transfer")
        // The transfer id text appears twice in this view.
        assertTrue(has("Transfer ID") && rule.onAllNodesWithText(out.transactionId!!).fetchSemanticsNodes().size == 2)
        rule.onNodeWithContentDescription("Back").performClick()
        until { !has("Fund Transfer") }

        click("QR")
        // 500 + 400.
        waitText("QR Balance"); waitText("Rs. 900.00")

        // Opening the transfer stopped the sale's items: a new sale's items do not bring them back.
        val detail = ViewModelProvider(rule.activity)[TransactionDetailViewModel::class.java]
        sale("s2", day(2024, 3, 20), "Cash", 5.0, null, "Bun" to 5.0)
        // The view model comes from the activity's ViewModelProvider, so it is the instance the
        // screen used. until throws when time runs out, so a failure here means the items stayed
        // empty for the full 2 s.
        assertTrue(runCatching { until(2_000) { detail.items.value.isNotEmpty() } }.isFailure)
    }

    @Test fun balanceBeforeIsStrictAndNullWithoutRows() {
        val r = app.ledgerRepository
        val before = { mode: String, d: Long -> q { r.getBalanceBefore(mode, d).first() } }
        // No Cash rows yet, so the result is null rather than 0.
        assertNull(before("Cash", 1_000))
        q {
            r.insert(Ledger(date = 100, mode = "Cash", debit = 50.0))
            r.insert(Ledger(date = 200, mode = "Cash", credit = 20.0))
            r.insert(Ledger(date = 50, mode = "QR", debit = 7.0))
        }
        // Strictly before: the row dated 100 is not counted at 100, which leaves no rows and null.
        assertNull(before("Cash", 100))
        assertEquals(50.0, before("Cash", 200)!!, 0.0)
        // At 201 both rows count, 50 - 20 = 30; QR rows never enter the Cash sum.
        assertEquals(30.0, before("Cash", 201)!!, 0.0)
        assertEquals(7.0, before("QR", 201)!!, 0.0)
    }

    @Test fun settleSendRaisesTheBalanceWithACredit() {
        q { app.partyRepository.insert(Party("222", "Cat", -300.0)) }
        // Built directly on the app's repositories, outside the activity.
        val vm = PartyHistoryViewModel(app.partyRepository, app.transactionRepository, app.ledgerRepository)
        vm.loadPartyData("222")
        until { vm.party.value != null }
        // Sending 100 raises -300 to -200. The last argument chooses the direction, and true
        // lowers the balance.
        vm.settleAmount(100.0, "QR", false)
        vm.settleAmount(50.0, "Cash", true)                       // right after: both count
        // -300 + 100 - 50 = -250, so neither update was lost.
        until { q { app.partyRepository.getByPhone("222") }!!.balance == -250.0 }
        until { vm.party.value?.balance == -250.0 }
        val txn = q { app.transactionRepository.getTransactionsByPartyPhone("222").first() }.single { it.mode == "QR" }
        assertEquals("Payment Sent", txn.type)
        val row = q { app.ledgerRepository.getByMode("QR").first() }.single()
        assertEquals(txn.id, row.transactionId)
        // Money sent from QR is a QR credit.
        assertEquals(listOf(0.0, 100.0), listOf(row.debit, row.credit))
    }
}
