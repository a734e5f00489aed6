/*
 * Records a purchase as a HomeViewModel extension. It inserts a new product whose stock is the
 * bought quantity, then a Purchase transaction with a single item. A cash purchase then adds a
 * ledger debit, while a credit purchase from a named party with a phone lowers that party's
 * balance.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Ledger
import com.app.pos.db.entity.Party
import com.app.pos.db.entity.Product
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import com.app.pos.util.IdUtil

internal suspend fun HomeViewModel.recordPurchaseAction(productName: String, salesPrice: Double, purchasePrice: Double, quantity: Int, imagePath: String?, isCredit: Boolean, partyName: String?, partyPhone: String?) {
    // No lookup by name is made, so buying the same product name twice inserts two separate
    // products, each with its own id.
    val productId = IdUtil.generateId()
    val transactionId = IdUtil.generateId()
    // The transaction and the ledger entry share this one timestamp, so both carry the same date.
    val timestamp = System.currentTimeMillis()

    // The sale price becomes the product price and the cost goes into purchasePrice.
    val product = Product(id = productId, name = productName, price = salesPrice, purchasePrice = purchasePrice, stock = quantity, image = imagePath, tab = "Default")
    productRepository.insert(product)

    // The total is the cost, not the sale value: 4 units at 2.5 give 10.0.
    val transaction = Transaction(
        id = transactionId,
        date = timestamp,
        type = "Purchase",
        mode = if (isCredit) "Credit" else "Cash",
        total = purchasePrice * quantity,
        partyName = partyName,
        partyPhone = partyPhone
    )
    val item = TransactionItem(transactionId = transactionId, productId = productId, productName = productName, quantity = quantity, price = purchasePrice)
    transactionRepository.insertTransaction(transaction, listOf(item))

    // Cash purchases are recorded in the ledger
    if (!isCredit) {
        // The debit repeats the transaction total and links back to it through transactionId.
        val ledger = Ledger(date = timestamp, mode = "Cash", debit = purchasePrice * quantity, transactionId = transactionId)
        ledgerRepository.insert(ledger)
    }

    // A credit purchase that lacks a phone or a name changes no balance, though its transaction is
    // still stored.
    if (isCredit && partyPhone != null && partyName != null) {
        val existingParty = partyRepository.getByPhone(partyPhone)
        if (existingParty != null) {
                // Owing the supplier lowers the balance: 50.0 becomes 40.0 after buying 4 units at
                // 2.5. The stored name is kept.
                partyRepository.update(existingParty.copy(balance = existingParty.balance - (purchasePrice * quantity)))
        } else {
             // An unknown phone creates a party that starts at the negated cost, such as -10.0.
             partyRepository.insert(Party(phone = partyPhone, name = partyName, balance = -(purchasePrice * quantity)))
        }
    }
}
