/*
 * Shows a bottom sheet that lists every product's stock and value, and on a tap switches to a FIFO
 * stock movement breakdown for that product. InventorySheet keeps the selected product as its only
 * navigation state: null renders InventoryListView, non-null renders MovementDetailView. A
 * selection starts a LaunchedEffect that loads all transactions from the view model and folds them
 * through calculateMovement into MovementData. MovementDetailView shows a spinner until that
 * result arrives, then draws it with MovementRow. The header action first clears the selection,
 * and only dismisses the sheet when nothing is selected.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.app.pos.db.entity.Product
import com.app.pos.db.entity.Transaction
import com.app.pos.db.entity.TransactionItem
import com.app.pos.viewmodel.HomeViewModel

@Composable
fun InventorySheet(
    viewModel: HomeViewModel,
    onDismiss: () -> Unit
) {
    // Collected as state so the list recomposes whenever the view model emits a new product list.
    val products by viewModel.products.collectAsState()
    // Plain remember, not rememberSaveable, so the selection is kept across recompositions but not
    // across a configuration change.
    var selectedProduct by remember { mutableStateOf<Product?>(null) }
    // Keyed by the selection, so another product starts with no figures (the spinner) until its
    // own movement is calculated.
    var movementData by remember(selectedProduct) { mutableStateOf<MovementData?>(null) }

    // Calculate movements when selected
    LaunchedEffect(selectedProduct) {
        // A null selection does nothing here. When the key changes, LaunchedEffect cancels the
        // running coroutine and starts a new one for the new product.
        selectedProduct?.let { product ->
            val transactions = viewModel.getAllTransactions()
            // After a key change this writes to the new state holder created by
            // remember(selectedProduct).
            movementData = calculateMovement(product, transactions)
        }
    }

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Caps the sheet 64 dp short of the screen. For example, an 800 dp screen gives a 736 dp
    // maximum.
    val sheetHeight = screenHeight - 64.dp

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        contentWindowInsets = { WindowInsets(0) }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = sheetHeight)
                .imePadding()
        ) {
            val title = if (selectedProduct == null) "Inventory Status" else "Stock Movement"
            // In the detail view this returns to the list. In the list view it closes the sheet.
            SheetHeader(title) { if (selectedProduct != null) selectedProduct = null else onDismiss() }

            // Using fill = false lets this area shrink to its content but never exceed the space
            // left, so the spacers below stay on screen.
            Column(modifier = Modifier.fillMaxWidth().weight(1f, fill = false).padding(horizontal = 16.dp)) {
                if (selectedProduct == null) {
                    InventoryListView(products = products, onProductClick = { selectedProduct = it })
                } else {
                    // selectedProduct is a delegated var, so Kotlin cannot smart-cast it. The null
                    // check in the enclosing branch is what makes the !! hold.
                    MovementDetailView(product = selectedProduct!!, data = movementData)
                }
            }

            Spacer(modifier = Modifier.height(48.dp))
            // contentWindowInsets is set to zero, so this spacer adds the navigation bar inset
            // itself.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}

@Composable
fun InventoryListView(
    products: List<Product>,
    onProductClick: (Product) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The column header is the first lazy item, so it scrolls away with the rows.
        item {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                Text("Product", modifier = Modifier.weight(2f), fontWeight = FontWeight.Normal)
                Text("Stock", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
                Text("Value", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
            }
            HorizontalDivider()
        }
        items(products) { product ->
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(fadeInSpec = null, fadeOutSpec = null)
                        .clickable { onProductClick(product) }
                        .padding(vertical = 16.dp, horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(product.name, modifier = Modifier.weight(2f), maxLines = 1, fontWeight = FontWeight.Normal)
                    Text("${product.stock}", modifier = Modifier.weight(1f), fontWeight = FontWeight.Normal)
                    // Value is stock times purchase price. For example, 12 units at 45.5 shows
                    // "Rs. 546.00".
                    Text("Rs. ${String.format("%.2f", product.stock * product.purchasePrice)}", modifier = Modifier.weight(1f), color = Color(0xFF2E7D32), fontWeight = FontWeight.Normal)
                }
                Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                    HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.2f))
                }
            }
        }
    }
}

@Composable
fun MovementDetailView(
    product: Product,
    data: MovementData?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        
        // Product Header
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Cropped into a 64 dp rounded square. The surfaceVariant background shows until an
            // image is drawn.
            AsyncImage(
                model = product.image,
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column {
                Text(product.name, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Normal)
                Text("FIFO Valuation", style = MaterialTheme.typography.bodySmall, color = Color.Gray, fontWeight = FontWeight.Normal)
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // A null value means calculateMovement has not finished for the current selection.
        if (data == null) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // Balance Table
            MovementRow("Type", "Qty", "Amount", header = true)
            HorizontalDivider()

            // Opening figures are always zero, because calculateMovement returns them fixed.
            MovementRow("Opening Stock", "${data.openingQty}", "Rs. ${String.format("%.2f", data.openingVal)}")
            MovementRow("Purchase (+)", "${data.purchaseQty}", "Rs. ${String.format("%.2f", data.purchaseVal)}", color = Color(0xFF4CAF50))
            MovementRow("Issue (-)", "${data.issueQty}", "Rs. ${String.format("%.2f", data.issueVal)}", color = Color(0xFFF44336))
            
            HorizontalDivider()
            
            // Closing quantity is the product's current stock, while closing value is the sum of
            // the remaining FIFO layers. The two figures are derived independently.
            MovementRow("Closing Stock", "${data.closingQty}", "Rs. ${String.format("%.2f", data.closingVal)}", isBold = true)

            if (data.layers.isNotEmpty()) {
                Spacer(modifier = Modifier.height(24.dp))
                Text("Stock Layers (FIFO)", fontWeight = FontWeight.Normal, style = MaterialTheme.typography.titleMedium)
                Spacer(modifier = Modifier.height(8.dp))
                data.layers.forEachIndexed { i, layer ->
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        // first is the remaining quantity and second is the unit cost. Layers are
                        // numbered from 1, oldest first.
                        Text("Layer ${i+1}: ${layer.first} units", fontWeight = FontWeight.Normal)
                        Text("@ Rs. ${String.format("%.2f", layer.second)}", color = Color.Gray, fontWeight = FontWeight.Normal)
                    }
                }
            }
        }
    }
}

@Composable
fun MovementRow(label: String, qty: String, amount: String, header: Boolean = false, isBold: Boolean = false, color: Color = Color.Unspecified) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Header rows get a 14 sp label and ignore the colour argument. Other rows use 16 sp.
        Text(label, modifier = Modifier.weight(1.5f), fontSize = if(header) 14.sp else 16.sp, fontWeight = FontWeight.Normal)
        Text(qty, modifier = Modifier.weight(1f), color = if (header) Color.Unspecified else color, textAlign = TextAlign.End, fontWeight = FontWeight.Normal)
        Text(amount, modifier = Modifier.weight(1.5f), color = if (header) Color.Unspecified else color, textAlign = TextAlign.End, fontWeight = FontWeight.Normal)
    }
}

/**
 * Replays the product's purchases and sales in order, keeping a queue of cost layers. Each
 * purchase adds a layer. Each sale removes quantity from the front of the queue and costs it at
 * the layer prices.
 */
private suspend fun calculateMovement(
    product: Product,
    allTransactions: List<Pair<Transaction, List<TransactionItem>>>
): MovementData {
    // Each line item for this product becomes one (type, quantity, price) entry, so a transaction
    // with two lines for the product yields two entries.
    val movements = allTransactions.flatMap { (tx, items) ->
        items.filter { it.productId == product.id }.map { item ->
            Triple(tx.type, item.quantity, item.price)
        }
    }.reversed()

    val layers = mutableListOf<Pair<Int, Double>>() // Qty, Cost
    var purchaseQty = 0
    var purchaseVal = 0.0
    var issueQty = 0
    var issueVal = 0.0
    
    // Only the exact, case-sensitive types "Purchase" and "Sale" are counted. Any other type is
    // skipped.
    movements.forEach { (tx, qty, price) ->
        if (tx == "Purchase") {
            purchaseQty += qty
            purchaseVal += qty * price
            // The purchase price becomes the layer's unit cost. Sales are valued at these costs,
            // not at their own price.
            layers.add(qty to price)
        } else if (tx == "Sale") {
            issueQty += qty
            var needed = qty
            // Consume the oldest layers first
            while (needed > 0 && layers.isNotEmpty()) {
                // Example: with layers [(10, 5.0), (5, 6.0)], a sale of 12 takes all of the first
                // layer (issueVal 50.0, needed 2). It then takes 2 from the second (issueVal 62.0)
                // and leaves (3, 6.0).
                val layer = layers.removeAt(0)
                if (layer.first <= needed) {
                    issueVal += layer.first * layer.second
                    needed -= layer.first
                } else {
                    issueVal += needed * layer.second
                    // Putting the remainder back at index 0 keeps the partly used layer as the
                    // oldest, so the next sale draws from it first.
                    layers.add(0, (layer.first - needed) to layer.second)
                    needed = 0
                }
            }
        }
    }

    val closingQty = product.stock
    // Continuing the example, the single remaining layer (3, 6.0) gives a closing value of 18.0.
    val closingVal = layers.sumOf { it.first * it.second }

    return MovementData(
        openingQty = 0, // Simplification: Calculate from operations only
        openingVal = 0.0,
        purchaseQty = purchaseQty,
        purchaseVal = purchaseVal,
        issueQty = issueQty,
        issueVal = issueVal,
        closingQty = closingQty,
        closingVal = closingVal,
        layers = layers
    )
}
