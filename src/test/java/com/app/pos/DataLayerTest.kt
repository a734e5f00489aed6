/*
 * Checks each repository against the real database inside a Robolectric application. Rows are
 * written through repository calls and read back with suspend getters, or by taking a flow's
 * current value with first(). Assertions compare exact lists, so each test counts on starting with
 * no rows. runBlocking lets the suspend calls run inside ordinary JUnit methods.
 */
package com.app.pos

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.app.pos.db.entity.Ledger
import com.app.pos.db.entity.Party
import com.app.pos.db.entity.Product
import com.app.pos.db.entity.ProductGroup
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repositories over Room as PosApplication joins them, on the "pos_db" file. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Repositories are properties of this application object, so tests use the same instances the
     * app does.
     */
    private val app = ApplicationProvider.getApplicationContext<PosApplication>()

    @Test fun productsAndGroupsReadBackWhatWasWritten() = runBlocking {
        val repo = app.productRepository
        repo.insert(Product(id = "p1", name = "Tea", price = 10.0, purchasePrice = 6.0, stock = 4))
        repo.insert(Product(id = "p2", name = "Biscuit", price = 5.0, stock = 9, image = "/img.jpg"))
        repo.insert(Product(id = "p3", name = "Coffee", price = 30.0, hidden = true))
        // Hidden p3 is left out, and names come back sorted: Biscuit before Tea, although Tea was
        // inserted first.
        assertEquals(listOf("Biscuit", "Tea"), repo.allVisibleProducts.first().map { it.name })
        assertEquals(listOf("p3"), repo.hiddenProducts.first().map { it.id })
        // Lowercase 'te' finds 'Tea', so matching ignores case.
        assertEquals(listOf("p1"), repo.search("te").first().map { it.id })
        // Fields not passed on insert come back at their defaults, here purchasePrice 0.0 and
        // hidden false.
        assertEquals(Product("p2", "Biscuit", 5.0, 0.0, 9, "/img.jpg", false, "Default", null), repo.getById("p2"))

        repo.insertGroup(ProductGroup("g1", "Drinks"))
        // update replaces the stored row that has p1's id.
        repo.update(repo.getById("p1")!!.copy(groupId = "g1", hidden = false, stock = 2))
        // The group's image defaults to null.
        assertEquals(listOf(ProductGroup("g1", "Drinks", null)), repo.allGroups.first())
        assertEquals("g1", repo.getById("p1")!!.groupId)
        repo.delete(repo.getById("p2")!!)
        // Deleting takes the loaded entity, so each one is fetched by id first.
        repo.deleteGroup(repo.getGroupById("g1")!!)
        assertNull(repo.getById("p2"))
        assertTrue(repo.allGroups.first().isEmpty())
    }

    @Test fun transactionsWithItemsByPartyDateAndSearchNewestFirst() = runBlocking {
        val repo = app.transactionRepository
        repo.insertTransaction(Transaction("t1", 1_000, "Sale", "Cash", 20.0),
            listOf(TransactionItem(transactionId = "t1", productId = "p1", productName = "Tea", quantity = 2, price = 10.0)))
        repo.insertTransaction(Transaction("t2", 3_000, "Purchase", "Credit", 50.0, "Asha", "555"),
            listOf(TransactionItem(transactionId = "t2", productId = "p2", productName = "Rice", quantity = 5, price = 10.0),
                TransactionItem(transactionId = "t2", productId = "p3", productName = "Salt", quantity = 1, price = 0.0)))
        // A transaction with no items is accepted.
        repo.insertTransaction(Transaction("t3", 2_000, "Sale", "QR", 7.0), emptyList())

        // Ordered by date descending (3000, 2000, 1000), not by insertion order.
        assertEquals(listOf("t2", "t3", "t1"), repo.allTransactions.first().map { it.id })
        assertEquals(listOf("t2"), repo.getTransactionsByPartyPhone("555").first().map { it.id })
        // Both ends are inclusive: t1 at 1000 and t3 at 2000 are in, and t2 at 3000 is out.
        assertEquals(listOf("t3", "t1"), repo.getTransactionsByDateRange(1_000, 2_000).first().map { it.id })
        assertEquals(listOf("t2"), repo.search("asha").first().map { it.id })
        assertEquals(listOf("t3"), repo.search("QR").first().map { it.id })
        assertEquals(listOf("Rice", "Salt"), repo.getItemsForTransaction("t2").first().map { it.productName })
        // Items built without an id each get a distinct one on insert.
        assertEquals(2, repo.getItemsForTransactionSync("t2").map { it.id }.distinct().size)
        assertEquals("Asha", repo.getTransactionById("t2")!!.partyName)
    }

    @Test fun partiesLedgerBalancesAndSettings() = runBlocking {
        app.partyRepository.insert(Party("1", "Owes", 40.0))
        // A negative balance makes a creditor, and a zero balance puts a party in neither list.
        app.partyRepository.insert(Party("2", "Owed", -15.0))
        app.partyRepository.insert(Party("3", "Even", 0.0))
        // update, keyed by phone, replaces 40.0 with 45.0.
        app.partyRepository.update(Party("1", "Owes", 45.0))
        assertEquals(listOf(Party("1", "Owes", 45.0)), app.partyRepository.debtors.first())
        assertEquals(listOf("2"), app.partyRepository.creditors.first().map { it.phone })

        val ledger = app.ledgerRepository
        // The sum over no rows is null, not 0.
        assertNull(ledger.getBalance("Cash").first())
        ledger.insert(Ledger(date = 10, mode = "Cash", debit = 100.0, transactionId = "a"))
        ledger.insert(Ledger(date = 20, mode = "Cash", credit = 30.0))
        ledger.insert(Ledger(date = 30, mode = "QR", debit = 5.0))
        // 100 debit minus 30 credit; the QR row is not counted.
        assertEquals(70.0, ledger.getBalance("Cash").first()!!, 0.001)
        // Newest date first.
        assertEquals(listOf(20L, 10L), ledger.getByMode("Cash").first().map { it.date })

        val settings = app.settingsRepository
        settings.saveSetting("shop_name", "Corner")
        // Saving an existing key overwrites it and leaves one row.
        settings.saveSetting("shop_name", "Corner Store")
        assertEquals("Corner Store", settings.getSetting("shop_name"))
        assertNull(settings.getSetting("shop_phone"))
        assertEquals(listOf("Corner Store"), settings.allSettings.first().map { it.value })
    }

    @Test fun restoreBringsBackTheBackedUpRows() = runBlocking {
        app.productRepository.insert(Product(id = "p1", name = "Tea", price = 10.0, stock = 3))
        app.settingsRepository.saveSetting("shop_name", "Before")
        val file = File(app.cacheDir, "pos.backup")
        // backup reports success with true; the target is a file Uri in the cache directory.
        assertTrue(app.backupRepository.backup(Uri.fromFile(file)))

        // Each change from here on should be undone by the restore.
        app.productRepository.delete(app.productRepository.getById("p1")!!)
        app.productRepository.insert(Product(id = "p2", name = "Sugar", price = 4.0))
        app.settingsRepository.saveSetting("shop_name", "After")
        val visible = app.productRepository.allVisibleProducts
        assertEquals(listOf("p2"), visible.first().map { it.id })

        // The loop after this polls the same flow object. first() suspends on each round, which
        // lets withTimeout stop it after 5 s.
        assertTrue(app.backupRepository.restore(Uri.fromFile(file)))
        // A flow collected afterwards, and the database still open, show the backup's rows.
        withTimeout(5_000) { while (visible.first().map { it.id } != listOf("p1")) Unit }
        // Settings rows return to their backed-up value as well.
        assertEquals("Before", app.settingsRepository.getSetting("shop_name"))
    }
}
