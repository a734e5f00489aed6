/*
 * Lets the user change one product's name, tab and selling price and save them through
 * ProductEditViewModel. The screen asks the view model to load the product by id, then watches its
 * product flow. The three text fields hold local copies of the loaded values. Save builds an
 * edited copy of that product, passes it to updateProduct and then navigates back.
 */
package com.app.pos.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.app.pos.viewmodel.ProductEditViewModel

/**
 * Edits a product's name, tab and selling price. The fields are filled once the product has
 * loaded; Save is enabled only for a loaded product with a name and a price that parses.
 */
@Composable
fun ProductEditScreen(
    productId: String,
    viewModel: ProductEditViewModel,
    onNavigateBack: () -> Unit
) {
    // Runs again only when productId changes, so recomposition does not reload the product. The
    // loaded value reaches the screen through the product flow below, not through this call.
    LaunchedEffect(productId) { viewModel.loadProduct(productId) }
    // Null until the product has loaded; each new value re-creates the remembered field state
    // below.
    val product by viewModel.product.collectAsState()

    // Keyed on the loaded product, so the fields take its values when it arrives.
    var name by remember(product) { mutableStateOf(product?.name ?: "") }
    var tab by remember(product) { mutableStateOf(product?.tab ?: "") }
    // Double.toString shows a stored 120.0 as "120.0", which parses back to the same value.
    var price by remember(product) { mutableStateOf(product?.price?.toString() ?: "") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsProductEditScreen.editProductTitle,
                navigationIcon = { IconButton(onClick = onNavigateBack, content = ComposableSingletonsProductEditScreen.backIcon) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            OutlinedTextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(), label = ComposableSingletonsProductEditScreen.productNameLabel, singleLine = true)
            OutlinedTextField(value = tab, onValueChange = { tab = it }, modifier = Modifier.fillMaxWidth(), label = ComposableSingletonsProductEditScreen.categoryTabLabel, singleLine = true)
            OutlinedTextField(
                value = price,
                onValueChange = { price = it },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsProductEditScreen.sellingPriceLabel,
                prefix = ComposableSingletonsProductEditScreen.rsPrefix,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                singleLine = true
            )
            Button(
                onClick = {
                    product?.let { p ->
                        // A blank tab goes back to "Default", as ProductOverlay treats an empty tab.
                        viewModel.updateProduct(p.copy(name = name.trim(), tab = tab.trim().ifEmpty { "Default" }, price = price.toDouble()))
                        // Runs only after updateProduct has been called with the edited copy; with
                        // no loaded product, neither call happens.
                        onNavigateBack()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = product != null && name.isNotBlank() && price.toDoubleOrNull() != null,
                content = ComposableSingletonsProductEditScreen.saveButtonContent
            )
        }
    }
}
