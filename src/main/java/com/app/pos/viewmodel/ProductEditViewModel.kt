/*
 * Holds one product for an edit screen. loadProduct fills an observable state flow from the
 * repository, and updateProduct writes changes back, both in viewModelScope.
 */
package com.app.pos.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.pos.db.entity.Product
import com.app.pos.repository.ProductRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ProductEditViewModel(private val repository: ProductRepository) : ViewModel() {

    private val _product = MutableStateFlow<Product?>(null)
    val product: StateFlow<Product?> = _product

    fun loadProduct(productId: String) {
        viewModelScope.launch {
            _product.value = repository.getById(productId)
        }
    }

    fun updateProduct(product: Product) {
        viewModelScope.launch {
            // The _product flow is not changed here, so it keeps the loaded copy until loadProduct
            // runs again.
            repository.update(product)
        }
    }
}
