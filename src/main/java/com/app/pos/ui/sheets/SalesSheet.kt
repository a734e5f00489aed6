/*
 * Shows the cart in a bottom sheet. It reads the selection (product id to quantity) and the
 * product list from the view model, keeps the products that are selected, and sums price times
 * quantity. The user types a final price, and its ratio to that total scales the line total that
 * CartItemRow displays for each row. Quantity changes go back through updateSelectedQty, and the
 * sheet recomposes from the collected flows. The check button hands the entered price, or the
 * total when the text does not parse, to onNext.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.app.pos.db.entity.Product
import com.app.pos.viewmodel.HomeViewModel
import java.util.Locale

private val totalAmountLabel: @Composable () -> Unit = {
    Text("Total Amount", fontWeight = FontWeight.Normal)
}

private val rsPrefix: @Composable () -> Unit = {
    Text("Rs. ", fontWeight = FontWeight.Normal)
}

private val proceedIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowForward, "Proceed")
}

private val removeIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Remove, null, Modifier.size(20.dp))
}

private val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

/* ---------------------------------------------------
   SALES SHEET
--------------------------------------------------- */
@Composable
fun SalesSheet(
    onDismiss: () -> Unit,
    onNext: (Double) -> Unit,   // total/discount
    viewModel: HomeViewModel
) {
    // The selection maps product id to quantity. cartList follows the order of the product list,
    // not the order of selection, and an id with no matching product is left out of both the list
    // and the total.
    val selected by viewModel.selectedItems.collectAsState()
    val products by viewModel.products.collectAsState()
    val cartList = products.filter { p -> selected.containsKey(p.id) }
    // For example, price 50 at quantity 2 plus price 30 at quantity 1 gives 130.0.
    val total = cartList.sumOf { p -> p.price * (selected[p.id] ?: 0) }

    // Keyed on total, so any quantity change resets the field to the new total as text (130.0
    // becomes "130.0") and discards what the user typed.
    var discount by remember(total) { mutableStateOf(total.toString()) }

    // Caps the sheet at the screen height minus 64dp, so some space is always left above it.
    val maxHeight = LocalConfiguration.current.screenHeightDp.dp - 64.dp

    // Ratio of the entered price to the cart total, applied to each row
    val discountRatio = remember(discount, total) {
        // Blank or unparseable text falls back to the total, which gives a ratio of 1.0. With
        // total 130 and "104" entered, the ratio is 0.8. An empty cart has a total of 0, which
        // would divide by zero, so it also gets 1.0.
        val discounted = discount.toDoubleOrNull() ?: total
        if (total > 0.0) discounted / total else 1.0
    }

    // Skipping the partial state makes the sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = null
    ) {
        // imePadding lifts the content above the keyboard. The list takes weight(1f) inside the
        // capped height, so it scrolls while the price row stays visible.
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .navigationBarsPadding()
                .imePadding()
        ) {
            SheetHeader(title = "Cart Items", onBack = onDismiss)
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
            ) {
                item { Spacer(Modifier.height(8.dp)) }
                // Each row gets its quantity from the selection, falling back to 0. The minus
                // button can push qty - 1 down to 0 or below, and how that is handled is left to
                // updateSelectedQty.
                items(cartList) { p ->
                    CartItemRow(
                        p,
                        selected[p.id] ?: 0,
                        { q -> viewModel.updateSelectedQty(p.id, q) },
                        discountRatio
                    )
                }
            }
            Column(Modifier.padding(horizontal = 16.dp)) {
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OutlinedTextField(
                        value = discount,
                        onValueChange = { t -> discount = t },
                        modifier = Modifier.weight(1f),
                        label = { Text("Discounted price") },
                        prefix = { Text("Rs. ") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp)
                    )
                    Spacer(Modifier.width(16.dp))
                    // Sends the final price, not a discount amount. It is not compared with the
                    // total, so a value above the total is passed as is.
                    FloatingActionButton(
                        onClick = { onNext(discount.toDoubleOrNull() ?: total) },
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    ) {
                        Icon(Icons.Default.Check, null)
                    }
                }
            }
            Spacer(Modifier.height(48.dp))
        }
    }
}

/**
 * Draws one cart line: the name, a minus/plus quantity stepper, and the line total. The minus
 * button has no lower bound here. The plus button is disabled once qty reaches product.stock. With
 * the default ratio of 1.0, only the plain line total is shown.
 */
@Composable
fun CartItemRow(product: Product, qty: Int, onQtyChange: (Int) -> Unit, discountRatio: Double = 1.0) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            product.name,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Normal,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { onQtyChange(qty - 1) }, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Default.Remove, null)
            }
            Text(
                "$qty",
                modifier = Modifier.padding(horizontal = 12.dp),
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge
            )
            // Because plus is disabled at qty == stock, the stepper cannot raise the quantity past
            // stock. The icon tint is set explicitly, so it repeats the same test to grey the icon
            // out.
            IconButton(
                onClick = { onQtyChange(qty + 1) },
                modifier = Modifier.size(32.dp),
                enabled = qty < product.stock
            ) {
                Icon(
                    Icons.Default.Add,
                    null,
                    modifier = Modifier.size(20.dp),
                    tint = if (qty < product.stock) MaterialTheme.colorScheme.primary
                    else Color.Gray.copy(alpha = 0.5f)
                )
            }
        }
        Spacer(Modifier.width(16.dp))
        Column(
            Modifier.widthIn(min = 80.dp),
            horizontalAlignment = Alignment.End
        ) {
            val lineTotal = product.price * qty
            // The 0.001 band around 1.0 keeps ratios such as 0.9999 from floating-point division
            // from showing a strike-through. A ratio of 0.8 on a line total of 200 shows a struck
            // "Rs. 200.00" above "Rs. 160.00".
            if (discountRatio < 0.999 || discountRatio > 1.001) {
                // Formatting with the default locale means the decimal separator follows the
                // device locale, so some locales show a comma.
                Text(
                    String.format(Locale.getDefault(), "Rs. %.2f", lineTotal),
                    color = Color.Gray,
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.LineThrough,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    String.format(Locale.getDefault(), "Rs. %.2f", lineTotal * discountRatio),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
            } else {
                Text(
                    String.format(Locale.getDefault(), "Rs. %.2f", lineTotal),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
