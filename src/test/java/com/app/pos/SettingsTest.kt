/*
 * Drives MainActivity through the profile and settings screens, then checks the settings stored by
 * the repository, the home grid's display and the backup file. System pickers are never run. The
 * test writes files into the cache and returns their URIs as results to the activity's pending
 * request. Waits idle the main looper on each poll, and toasts are read through ShadowToast.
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
import java.io.File
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowToast

/** The settings sheet and screen, display options, QR image, backup and restore, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val app get() = rule.activity.application as PosApplication

    private fun <T> db(block: suspend () -> T): T = runBlocking { block() }
    /**
     * The unmerged tree exposes text inside merged nodes such as buttons, so a label is found even
     * when its parent merges it.
     */
    private fun has(m: SemanticsMatcher) = rule.onAllNodes(m, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Idles the main looper on each poll so coroutine results reach the UI before cond is checked.
     */
    private fun until(cond: () -> Boolean) = rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); cond() }
    private fun waitFor(text: String) = until { has(hasText(text)) }
    /**
     * Waits for the text first, so the click never races the screen's appearance; scrolling is
     * attempted and its failure ignored.
     */
    private fun click(text: String) { waitFor(text); rule.onNodeWithText(text).run { runCatching { performScrollTo() }; performClick() } }
    private fun type(label: String, text: String) = rule.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    private fun card(text: String) = hasText(text) and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
    /**
     * Several nodes share a label (drawer, tabs, titles). The bottom bar's item is the lowest one,
     * with the largest top.
     */
    private fun navItem(label: String) = rule.onAllNodesWithText(label).let { nodes ->
        nodes[nodes.fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.top }.index]
    }
    private fun skipProfile() { click("Skip"); until { !has(hasText("Skip")) } }

    /** Answers the activity that the app just started for a result (picker, document) with [uri]. */
    private fun answer(uri: Uri) {
        val shadow = shadowOf(rule.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
    /**
     * Polls the text of the most recent toast until it equals text.
     */
    private fun toast(text: String) = until { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Fills the shop details and a QR image, checks that four settings are stored, then recreates
     * the activity. After that the prompt must stay away, the settings screen must reload the
     * values, and checkout must show the payment QR.
     */
    @Test fun profileAndQrImagePersistAndShowAtCheckout() {
        db { app.productRepository.insert(Product("a", "Apple", 10.0, stock = 5)) }
        click("Complete now")
        waitFor("Shop Details")
        type("Shop Name", "Corner"); type("Shop Address", "1 Main St"); type("Shop Phone Number", "555")
        click("Select QR Image")
        val png = File(rule.activity.cacheDir, "qr.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        answer(Uri.fromFile(png))
        // Four keys: shop_name, shop_address, shop_phone and qr_image_path.
        until { db { app.settingsRepository.allSettings.first() }.size == 4 }
        val saved = db { app.settingsRepository.allSettings.first() }.associate { it.key to it.value }
        assertEquals(listOf("Corner", "1 Main St", "555"), listOf(saved["shop_name"], saved["shop_address"], saved["shop_phone"]))
        assertTrue(File(saved.getValue("qr_image_path")).exists())

        // Recreation rebuilds the UI, so everything shown afterwards comes from storage.
        rule.activityRule.scenario.recreate()
        waitFor("Apple")
        assertFalse(has(hasText("Complete your shop profile")))
        navItem("Settings").performClick()
        waitFor("Shop Details")
        assertTrue(has(hasSetTextAction() and hasText("Corner")) && has(hasText("Change QR Image")))

        navItem("Home").performClick()
        rule.onNode(card("Apple")).performClick()
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))
            .performClick()                                           // the round action button: the cart
        waitFor("Cart Items")
        rule.onNode(hasText("Discounted price")).onParent().onChildren().onLast().performClick()
        // Payment shows Scan to Pay with the stored QR image.
        waitFor("Scan to Pay")
        rule.onNodeWithContentDescription("Payment QR").assertExists()
    }

    @Test fun displayOptionsChangeTheGridAtOnce() {
        db { app.productRepository.insert(Product("a", "Apple", 10.0, stock = 5)) }
        skipProfile()
        waitFor("Rs. 10.00")
        // Re-reads the tile's bounds on each call, so it measures the layout current at that
        // moment.
        val width = { rule.onNode(card("Apple")).fetchSemanticsNode().boundsInRoot.width }
        val threeColumns = width()
        navItem("Settings").performClick()
        // The 2 option changes the grid to two columns. A tile then grows to roughly 1.5 times its
        // three-column width, less spacing, hence the check of more than 1.3 times.
        click("2")
        listOf("Show Price", "Show Stock").forEach {
            // Each switch is found under the row holding its label, and one click turns it off, so
            // price and stock vanish from the tiles.
            rule.onNode(isToggleable() and hasAnyAncestor(hasText(it))).run { runCatching { performScrollTo() }; performClick() }
        }
        navItem("Home").performClick()
        waitFor("Apple")
        until { !has(hasText("Rs. 10.00")) && !has(hasText("Stock: 5")) }
        assertTrue(width() > threeColumns * 1.3f)
    }

    /**
     * Backs up, then changes the data. A restore of a non-database file must fail and keep the
     * changed data. A restore of the backup must bring back Apple and drop Bread.
     */
    @Test fun backupThenRestoreBringsTheDataBackAndRefusesOtherFiles() {
        db { app.productRepository.insert(Product("a", "Apple", 10.0, stock = 5)) }
        skipProfile()
        navItem("Settings").performClick()
        // No backup has been made yet.
        until { has(hasText("Last backup: Never", substring = true)) }
        val backup = File(rule.activity.cacheDir, "pos.backup")
        click("Backup Now")
        // The document picker is answered with a cache file, into which the backup is written.
        answer(Uri.fromFile(backup))
        toast("Backup successful")
        until { !has(hasText("Last backup: Never", substring = true)) }
        assertTrue(backup.length() > 0)

        // These changes after the backup make a successful restore visible.
        db {
            app.productRepository.delete(app.productRepository.getById("a")!!)
            app.productRepository.insert(Product("b", "Bread", 20.0))
        }
        val notABackup = File(rule.activity.cacheDir, "notes.txt").apply { writeText("not a database") }
        click("Restore")
        answer(Uri.fromFile(notABackup))
        toast("Restore failed")
        // The failed restore left the current data as it was.
        assertEquals(listOf("b"), db { app.productRepository.allVisibleProducts.first() }.map { it.id })

        click("Restore")
        answer(Uri.fromFile(backup))
        toast("Restore successful")
        navItem("Home").performClick()
        waitFor("Apple")
        // Bread was added after the backup, so the restore removes it.
        until { !has(hasText("Bread")) }

        navItem("Settings").performClick()
        click("View")
        // The restored data holds no hidden products.
        waitFor("No hidden products")
    }
}
