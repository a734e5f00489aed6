/*
 * Drives the point-of-sale home screen by turning repository flows and in-memory search, tab and
 * selection state into StateFlows the UI observes, and by turning user actions into repository
 * writes. Visible products pass through the search filter into products, and displayItems then
 * folds each group's members into a single entry. The cart exists only in _selectedItems as a map
 * of product id to quantity. recordSale reads that map, writes stock, transaction and ledger or
 * party rows, then clears it. Purchases follow the same pattern with money moving the other way,
 * and every write launches in viewModelScope, so callers return before it finishes.
 */
package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.pos.db.entity.Ledger
import com.app.pos.db.entity.Party
import com.app.pos.db.entity.Product
import com.app.pos.db.entity.ProductGroup
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import com.app.pos.repository.LedgerRepository
import com.app.pos.repository.PartyRepository
import com.app.pos.repository.ProductRepository
import com.app.pos.repository.SettingsRepository
import com.app.pos.repository.TransactionRepository
import com.app.pos.util.IdUtil

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The repositories are the only data source. The internal ones can also be reached by code in the
 * same module, while settings are read only through the derived flows below.
 */
class HomeViewModel(
    internal val productRepository: ProductRepository,
    internal val transactionRepository: TransactionRepository,
    internal val partyRepository: PartyRepository,
    internal val ledgerRepository: LedgerRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Raw search text; it affects products only outside the "Impulse" tab.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery

    /**
     * Cart as product id to quantity. Each change assigns a new copied map, because mutating the
     * current map in place would not make the StateFlow emit.
     */
    private val _selectedItems = MutableStateFlow<Map<String, Int>>(emptyMap())
    val selectedItems: StateFlow<Map<String, Int>> = _selectedItems

    /**
     * Product ids marked for batch actions. While this set is non-empty, tapping a product toggles
     * membership here instead of adding it to the cart.
     */
    private val _multiSelectedProductIds = MutableStateFlow<Set<String>>(emptySet())
    val multiSelectedProductIds: StateFlow<Set<String>> = _multiSelectedProductIds

    /**
     * "All" is the starting tab, and "Impulse" is the only tab name the code below treats
     * specially.
     */
    private val _selectedTab = MutableStateFlow("All")
    val selectedTab: StateFlow<String> = _selectedTab

    /**
     * Recomputes whenever the product list, query or tab changes. WhileSubscribed(5000) keeps the
     * upstream alive for five seconds after the last collector leaves, and the list is empty until
     * the first emission.
     */
    val products: StateFlow<List<Product>> = combine(
        productRepository.allVisibleProducts,
        _searchQuery,
        _selectedTab
    ) { allProducts, query, tab ->
        if (tab == "Impulse") {
            // On "Impulse" the query is ignored, so leftover search text never hides products
            // there.
            allProducts
        } else {
            // Whitespace-only text counts as blank and shows everything. Otherwise the match is a
            // case-insensitive substring, so "cola" matches "Coca-Cola".
            if (query.isBlank()) allProducts
            else allProducts.filter { it.name.contains(query, ignoreCase = true) }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Hidden products bypass the search filter and the tab.
     */
    val hiddenProducts: StateFlow<List<Product>> = productRepository.hiddenProducts
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val allGroups: StateFlow<List<ProductGroup>> = productRepository.allGroups
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Compute mixed list of products and groups
    val displayItems: StateFlow<List<DisplayItem>> = combine(
        products,
        allGroups
    ) { prods, groups ->
        val list = mutableListOf<DisplayItem>()
        // Makes each group appear once, at the position of its first member. For example, [A(g1),
        // B, C(g1)] yields [group g1 holding A and C, then B].
        val processedGroupIds = mutableSetOf<String>()

        for (p in prods) {
            if (p.groupId != null) {
                if (p.groupId !in processedGroupIds) {
                    val group = groups.find { it.id == p.groupId }
                    if (group != null) {
                        // Members are taken from prods, so a grouped product excluded by the
                        // search is missing from its group entry.
                        list.add(DisplayItem.ProductGroup(group.id, group.name, group.image, prods.filter { it.groupId == group.id }))
                        processedGroupIds.add(group.id)
                    } else {
                        // A product whose groupId matches no loaded group is shown alone. Its id
                        // is never recorded here, so every such product is added individually.
                        list.add(DisplayItem.SingleProduct(p))
                    }
                }
            } else {
                list.add(DisplayItem.SingleProduct(p))
            }
        }
        list
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Counts units, not distinct products: {a=2, b=3} gives 5.
     */
    val totalSelectedQty: StateFlow<Int> = _selectedItems.map { items ->
        items.values.sum()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    /**
     * Each settings flow scans the whole settings list for one key, and a missing key yields the
     * default.
     */
    val qrImagePath: StateFlow<String?> = settingsRepository.allSettings
        .map { settings -> settings.find { it.key == "qr_image_path" }?.value }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * A missing or non-numeric value falls back to 3, so "four" gives 3.
     */
    val gridColumns: StateFlow<Int> = settingsRepository.allSettings
        .map { settings -> settings.find { it.key == "grid_columns" }?.value?.toIntOrNull() ?: 3 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 3)

    /**
     * toBoolean is true only for "true" in any letter case. A stored "yes" therefore gives false,
     * while a missing key gives true.
     */
    val showName: StateFlow<Boolean> = settingsRepository.allSettings
        .map { settings -> settings.find { it.key == "show_name" }?.value?.toBoolean() ?: true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    val showPrice: StateFlow<Boolean> = settingsRepository.allSettings
        .map { settings -> settings.find { it.key == "show_price" }?.value?.toBoolean() ?: true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    val showStock: StateFlow<Boolean> = settingsRepository.allSettings
        .map { settings -> settings.find { it.key == "show_stock" }?.value?.toBoolean() ?: true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    fun onSearchQueryChange(query: String) {
        _searchQuery.value = query
    }

    fun onTabSelected(tab: String) {
        _selectedTab.value = tab
    }

    /**
     * In batch mode a tap only toggles membership and never touches the cart.
     */
    fun toggleProductSelection(product: Product) {
        if (_multiSelectedProductIds.value.isNotEmpty()) {
            toggleMultiSelect(product.id)
            return
        }
        val currentMap = _selectedItems.value.toMutableMap()
        val qty = currentMap[product.id] ?: 0
        // Caps the quantity at stock. With stock 2 and quantity 2 another tap does nothing, and a
        // product with stock 0 cannot be added.
        if (qty < product.stock) {
            currentMap[product.id] = qty + 1
            _selectedItems.value = currentMap
        }
    }

    fun decreaseProductSelection(product: Product) {
        val currentMap = _selectedItems.value.toMutableMap()
        val qty = currentMap[product.id] ?: 0
        // A quantity of 1, or an absent entry, removes the key, so the map never holds 0.
        if (qty > 1) {
            currentMap[product.id] = qty - 1
        } else {
            currentMap.remove(product.id)
        }
        _selectedItems.value = currentMap
    }

    /**
     * Loads the stored product so the cap uses repository stock rather than the UI's copy. An
     * unknown id leaves the cart unchanged.
     */
    fun updateSelectedQty(productId: String, newQty: Int) {
        viewModelScope.launch {
            val product = productRepository.getById(productId) ?: return@launch
            val currentMap = _selectedItems.value.toMutableMap()
            // Clamps to the range 0..stock. newQty 10 with stock 4 gives 4, and -3 gives 0, which
            // removes the entry.
            val safeQty = newQty.coerceAtMost(product.stock).coerceAtLeast(0)
            if (safeQty > 0) {
                currentMap[productId] = safeQty
            } else {
                currentMap.remove(productId)
            }
            _selectedItems.value = currentMap
        }
    }

    fun clearSelection() {
        _selectedItems.value = emptyMap()
    }

    fun toggleMultiSelect(productId: String) {
        val current = _multiSelectedProductIds.value.toMutableSet()
        if (current.contains(productId)) {
            current.remove(productId)
        } else {
            current.add(productId)
        }
        _multiSelectedProductIds.value = current
    }

    fun clearMultiSelect() {
        _multiSelectedProductIds.value = emptySet()
    }

    /**
     * Fewer than two marked ids does nothing. The ids are read before the launch, so toggles made
     * during the writes do not change which products join.
     */
    fun groupSelectedProducts(name: String, image: String?) {
        val selectedIds = _multiSelectedProductIds.value
        if (selectedIds.size < 2) return
        viewModelScope.launch {
            val group = ProductGroup(
                id = IdUtil.generateId(),
                name = name,
                image = image
            )
            // The group row is written before the members point at it, so displayItems can resolve
            // the group when the members' updates arrive.
            productRepository.insertGroup(group)
            // Ids no longer found in the repository are skipped.
            for (pid in selectedIds) {
                val prod = productRepository.getById(pid)
                if (prod != null) {
                    productRepository.update(prod.copy(groupId = group.id))
                }
            }
            // Batch mode ends only after all member updates have been issued.
            clearMultiSelect()
        }
    }

    /**
     * Only the product's link is cleared. The group row stays, but displayItems shows a group only
     * through its members.
     */
    fun ungroupProduct(productId: String) {
        viewModelScope.launch {
            val prod = productRepository.getById(productId) ?: return@launch
            productRepository.update(prod.copy(groupId = null))
        }
    }

    /**
     * Members are unlinked first and the group row deleted afterwards. A group id with no row just
     * skips the delete.
     */
    fun ungroupAll(groupId: String) {
        viewModelScope.launch {
            // Every member is read from the table, hidden or filtered out by the search alike.
            val groupProducts = (productRepository.allVisibleProducts.first() + productRepository.hiddenProducts.first()).filter { it.groupId == groupId }
            for (p in groupProducts) {
                productRepository.update(p.copy(groupId = null))
            }
            productRepository.getGroupById(groupId)?.let {
                productRepository.deleteGroup(it)
            }
        }
    }

    /**
     * Deletes the member products themselves, then the group row.
     */
    fun deleteGroupAndProducts(groupId: String) {
        viewModelScope.launch {
            // Every member is read from the table, hidden or filtered out by the search alike.
            val groupProducts = (productRepository.allVisibleProducts.first() + productRepository.hiddenProducts.first()).filter { it.groupId == groupId }
            for (p in groupProducts) {
                productRepository.delete(p)
            }
            productRepository.getGroupById(groupId)?.let {
                productRepository.deleteGroup(it)
            }
        }
    }

    /**
     * The marked ids are read inside the coroutine, and the multi-selection is left as it is
     * afterwards.
     */
    fun hideSelectedProducts() {
        viewModelScope.launch {
            val selectedIds = _multiSelectedProductIds.value
            for (pid in selectedIds) {
                val prod = productRepository.getById(pid)
                if (prod != null) {
                    productRepository.update(prod.copy(hidden = true))
                }
            }
        }
    }

    /**
     * Same flow as hideSelectedProducts, but each found product is deleted.
     */
    fun deleteSelectedProducts() {
        viewModelScope.launch {
            val selectedIds = _multiSelectedProductIds.value
            for (pid in selectedIds) {
                val prod = productRepository.getById(pid)
                if (prod != null) {
                    productRepository.delete(prod)
                }
            }
        }
    }

    /**
     * New stock is computed from the passed Product's stock, so stock 5 plus 10 gives 15. The cost
     * is purchasePrice times units, for example 10 at 2.5 gives 25.0.
     */
    fun restockProduct(
        product: Product,
        additionalStock: Int,
        purchasePrice: Double,
        isCredit: Boolean,
        partyName: String?,
        partyPhone: String?
    ) {
        viewModelScope.launch {
            val transactionId = IdUtil.generateId()
            val timestamp = System.currentTimeMillis()
            val totalCost = purchasePrice * additionalStock

            val updatedProduct = product.copy(stock = product.stock + additionalStock)
            productRepository.update(updatedProduct)

            // Records the purchase as a transaction with one item priced at purchase price.
            val transaction = Transaction(
                id = transactionId,
                date = timestamp,
                type = "Purchase",
                mode = if (isCredit) "Credit" else "Cash",
                total = totalCost,
                partyName = partyName,
                partyPhone = partyPhone
            )
            val txItem = TransactionItem(
                transactionId = transactionId,
                productId = product.id,
                productName = product.name,
                quantity = additionalStock,
                price = purchasePrice
            )

            transactionRepository.insertTransaction(transaction, listOf(txItem))

            // A cash purchase is a ledger credit, meaning money out. A credit purchase lowers the
            // party balance, so balance 100 with cost 25 becomes 75, and a new party starts at
            // -25. Credit without both name and phone records only the transaction.
            if (!isCredit) {
                ledgerRepository.insert(
                    Ledger(
                        date = timestamp,
                        mode = "Cash",
                        credit = totalCost,
                        transactionId = transactionId
                    )
                )
            } else if (partyPhone != null && partyName != null) {
                val party = partyRepository.getByPhone(partyPhone)
                if (party != null) {
                    partyRepository.update(party.copy(balance = party.balance - totalCost))
                } else {
                    partyRepository.insert(
                        Party(
                            phone = partyPhone,
                            name = partyName,
                            balance = -totalCost
                        )
                    )
                }
            }
        }
    }

    /**
     * Adds exactly one unit and writes no transaction or ledger row.
     */
    fun restock(product: Product) {
        viewModelScope.launch {
            productRepository.update(product.copy(stock = product.stock + 1))
        }
    }

    /**
     * Sets an absolute stock value without recording any transaction.
     */
    fun updateProductStock(product: Product, newStock: Int) {
        viewModelScope.launch {
            productRepository.update(product.copy(stock = newStock))
        }
    }

    fun hideProduct(product: Product) {
        viewModelScope.launch {
            productRepository.update(product.copy(hidden = true))
        }
    }

    fun unhideProduct(product: Product) {
        viewModelScope.launch {
            productRepository.update(product.copy(hidden = false))
        }
    }

    fun deleteProduct(product: Product) {
        viewModelScope.launch {
            productRepository.delete(product)
        }
    }

    /**
     * Creates a new product whose stock equals units, then follows the same money flow as
     * restockProduct.
     */
    fun recordPurchase(
        productName: String,
        purchasePrice: Double,
        salesPrice: Double,
        units: Int,
        imagePath: String?,
        isCredit: Boolean,
        partyName: String?,
        partyPhone: String?
    ) {
        viewModelScope.launch {
            val productId = IdUtil.generateId()
            val transactionId = IdUtil.generateId()
            val timestamp = System.currentTimeMillis()
            // For example, 12 units at 3.0 gives 36.0.
            val totalCost = purchasePrice * units

            val product = Product(
                id = productId,
                name = productName,
                price = salesPrice,
                purchasePrice = purchasePrice,
                stock = units,
                image = imagePath
            )
            productRepository.insert(product)

            val transaction = Transaction(
                id = transactionId,
                date = timestamp,
                type = "Purchase",
                mode = if (isCredit) "Credit" else "Cash",
                total = totalCost,
                partyName = partyName,
                partyPhone = partyPhone
            )
            val txItem = TransactionItem(
                transactionId = transactionId,
                productId = productId,
                productName = productName,
                quantity = units,
                price = purchasePrice
            )

            transactionRepository.insertTransaction(transaction, listOf(txItem))

            if (!isCredit) {
                ledgerRepository.insert(
                    Ledger(
                        date = timestamp,
                        mode = "Cash",
                        credit = totalCost,
                        transactionId = transactionId
                    )
                )
            } else if (partyPhone != null && partyName != null) {
                val party = partyRepository.getByPhone(partyPhone)
                if (party != null) {
                    partyRepository.update(party.copy(balance = party.balance - totalCost))
                } else {
                    partyRepository.insert(
                        Party(
                            phone = partyPhone,
                            name = partyName,
                            balance = -totalCost
                        )
                    )
                }
            }
        }
    }

    /**
     * finalTotal may differ from the sum of list prices, for example after a discount. The items
     * are rescaled to match it.
     */
    fun recordSale(paymentMode: String, finalTotal: Double, partyName: String? = null, partyPhone: String? = null) {
        viewModelScope.launch {
            val transactionId = IdUtil.generateId()
            val timestamp = System.currentTimeMillis()

            // The cart is read once so quantities stay consistent across both loops.
            val selected = _selectedItems.value
            var calculatedRawTotal = 0.0
            val products = mutableListOf<Product>()

            // Ids not found in the repository contribute neither to the raw total nor to the
            // items.
            for ((pid, qty) in selected) {
                val product = productRepository.getById(pid)
                if (product != null) {
                    calculatedRawTotal += product.price * qty
                    products.add(product)
                }
            }

            // Scale unit prices so the items add up to the final total
            val ratio = if (calculatedRawTotal > 0) (finalTotal / calculatedRawTotal) else 1.0
            val transactionItems = mutableListOf<TransactionItem>()

            for (product in products) {
                val qty = selected[product.id] ?: 0
                // Stock drops by the sold quantity, using the product just read from the
                // repository.
                val updatedProduct = product.copy(stock = product.stock - qty)
                productRepository.update(updatedProduct)

                // For example, a raw total of 200 and a final total of 180 give a ratio of 0.9, so
                // a unit price of 50 becomes 45. A raw total of 0 keeps the ratio at 1.0 and
                // avoids dividing by zero.
                val adjustedUnitPrice = product.price * ratio
                transactionItems.add(
                    TransactionItem(
                        transactionId = transactionId,
                        productId = product.id,
                        productName = product.name,
                        quantity = qty,
                        price = adjustedUnitPrice
                    )
                )
            }

            val transaction = Transaction(
                id = transactionId,
                date = timestamp,
                type = "Sale",
                mode = paymentMode,
                total = finalTotal,
                partyName = partyName,
                partyPhone = partyPhone
            )

            transactionRepository.insertTransaction(transaction, transactionItems)

            // Cash and QR are both ledger debits, meaning money in, with the mode preserved. A
            // credit sale raises the party balance, so -25 plus a sale of 40 gives 15. Any other
            // mode records only the transaction.
            if (paymentMode == "Cash" || paymentMode == "QR") {
                ledgerRepository.insert(
                    Ledger(
                        date = timestamp,
                        mode = paymentMode,
                        debit = finalTotal,
                        transactionId = transactionId
                    )
                )
            } else if (paymentMode == "Credit" && partyPhone != null && partyName != null) {
                val party = partyRepository.getByPhone(partyPhone)
                if (party != null) {
                    partyRepository.update(party.copy(balance = party.balance + finalTotal))
                } else {
                    partyRepository.insert(
                        Party(
                            phone = partyPhone,
                            name = partyName,
                            balance = finalTotal
                        )
                    )
                }
            }

            // The cart is cleared only after all writes have been issued.
            clearSelection()
        }
    }

    /**
     * Takes one snapshot of all transactions, then fetches each transaction's items with a
     * separate call, keeping the snapshot's order.
     */
    suspend fun getAllTransactions(): List<Pair<Transaction, List<TransactionItem>>> {
        val list = transactionRepository.allTransactions.first()
        return list.map { tx ->
            tx to transactionRepository.getItemsForTransactionSync(tx.id)
        }
    }
}
