/*
 * Renders the point-of-sale home screen: a product grid, a contextual toolbar and a floating
 * action button that opens the sheets for sales, purchases and restocking. Lists and settings are
 * collected from HomeViewModel, while local flags decide which overlay, sheet or dialog is shown.
 * A tap on a product changes the sale selection, and a long press starts multi-select, which
 * switches the toolbar to restock, edit, hide, group and delete actions. The floating button
 * starts checkout (sales, then payment, then credit for "Credit") when items are selected. With
 * nothing selected it opens a camera or gallery menu whose image leads into the purchase sheet.
 */
package com.app.pos.ui.screens.home

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import coil.compose.AsyncImage
import com.app.pos.db.entity.Product
import com.app.pos.ui.components.QtyBadge
import com.app.pos.ui.sheets.CreditSheet
import com.app.pos.ui.sheets.PaymentSheet
import com.app.pos.ui.sheets.PurchaseSheet
import com.app.pos.ui.sheets.RestockSheet
import com.app.pos.ui.sheets.SalesSheet
import com.app.pos.util.ImageUtil
import com.app.pos.viewmodel.DisplayItem
import com.app.pos.viewmodel.HomeViewModel
import java.io.File

/**
 * Holds all transient UI state in remember, so open sheets and modes last only while this
 * composable stays in composition; onNavigateToEdit receives the id of the single multi-selected
 * product.
 */
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onNavigateToEdit: (String) -> Unit
) {
    // The context is needed for the camera permission check, the cache directory, FileProvider and
    // saving scaled images.
    val context = LocalContext.current
    val displayItems by viewModel.displayItems.collectAsState()
    val selectedItems by viewModel.selectedItems.collectAsState()
    // A non-empty set puts the screen into multi-select mode, which changes what a product tap
    // does and swaps the floating button for the contextual toolbar.
    val multiSelectedIds by viewModel.multiSelectedProductIds.collectAsState()
    // Drives the floating button: above zero it shows an arrow and opens the sales sheet; at zero
    // it shows a plus and toggles the image menu.
    val totalSelectedQty by viewModel.totalSelectedQty.collectAsState()
    val qrImagePath by viewModel.qrImagePath.collectAsState()
    val gridColumns by viewModel.gridColumns.collectAsState()
    val showName by viewModel.showName.collectAsState()
    val showPrice by viewModel.showPrice.collectAsState()
    val showStock by viewModel.showStock.collectAsState()
    
    // Id of the long-pressed group; while non-null the toolbar shows the group actions and the
    // floating button is hidden.
    var activeGroup by remember { mutableStateOf<String?>(null) }

    var showGroupingDialog by remember { mutableStateOf(false) }
    var showPurchaseSheet by remember { mutableStateOf(false) }
    var showSalesSheet by remember { mutableStateOf(false) }
    var showPaymentSheet by remember { mutableStateOf(false) }
    var showCreditSheet by remember { mutableStateOf(false) }
    // A non-null product opens RestockSheet for that product; dismissing the sheet clears it.
    var restockProduct by remember { mutableStateOf<Product?>(null) }
    // Carries the total from SalesSheet's onNext into both PaymentSheet and CreditSheet, so both
    // show and record the same amount.
    var paymentAmount by remember { mutableDoubleStateOf(0.0) }
    // Path of the scaled copy of the captured or picked image, handed to PurchaseSheet and reset
    // to null when that sheet closes.
    var purchaseImagePath by remember { mutableStateOf<String?>(null) }
    var showImageSheet by remember { mutableStateOf(false) }
    var showClearAll by remember { mutableStateOf(false) }
    // Kept in state because the TakePicture result reports only a success flag; the callback reads
    // back the uri that was set just before launch.
    var cameraUri by remember { mutableStateOf<Uri?>(null) }

    // A null uri means the pick was cancelled and nothing changes; otherwise the image is scaled
    // and saved, the menu closes and the purchase sheet opens.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let {
            purchaseImagePath = ImageUtil.scaleAndSaveImage(context, it)
            showImageSheet = false
            showPurchaseSheet = true
        }
    }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
        if (success) {
            cameraUri?.let {
                purchaseImagePath = ImageUtil.scaleAndSaveImage(context, it)
                showImageSheet = false
                showPurchaseSheet = true
            }
        }
    }
    // Runs after the camera permission request and repeats the Camera button's temp-file setup on
    // grant; on denial nothing is launched.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) {
            // The timestamp gives each capture its own file in the cache directory, and the
            // authority string has to match the FileProvider the app declares.
            val tempFile = File(context.cacheDir, "tmp_image_${System.currentTimeMillis()}.jpg")
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", tempFile)
            cameraUri = uri
            cameraLauncher.launch(uri)
        }
    }

    // While either selection mode is active, back leaves that mode instead of leaving the screen;
    // otherwise the handler is disabled and back passes through.
    BackHandler(enabled = multiSelectedIds.isNotEmpty() || activeGroup != null) {
        viewModel.clearMultiSelect()
        activeGroup = null
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

        
            // The group branch is checked first, so group mode wins if a product multi-selection
            // is also present.
            if (multiSelectedIds.isNotEmpty() || activeGroup != null) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primaryContainer,
                    tonalElevation = 4.dp
                ) {
                    Row(
                        modifier = Modifier.padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Closing clears both modes at once, the same as the back handler.
                        IconButton(onClick = { viewModel.clearMultiSelect(); activeGroup = null }) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                        if (activeGroup != null) {
                            Text("Group selected", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Normal)
                            // Ungroups by the stored group id at click time and then leaves group
                            // mode.
                            IconButton(onClick = { viewModel.ungroupAll(activeGroup!!); activeGroup = null }) {
                                Icon(Icons.Default.CallSplit, contentDescription = null)
                            }
                        } else {
                            Text("${multiSelectedIds.size} Selected", modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Normal)
                            // Restock, edit and hide only make sense for exactly one product, so
                            // they appear only at size 1.
                            if (multiSelectedIds.size == 1) {
                                val pid = multiSelectedIds.first()
                                // Searches standalone products and the members of every group for
                                // the id; if none matches, the restock button only clears the
                                // selection.
                                val selectedProduct = displayItems.asSequence().mapNotNull { item ->
                                    when (item) {
                                        is DisplayItem.SingleProduct -> if (item.product.id == pid) item.product else null
                                        is DisplayItem.ProductGroup -> item.products.find { it.id == pid }
                                    }
                                }.firstOrNull()

                                IconButton(onClick = { selectedProduct?.let { restockProduct = it }; viewModel.clearMultiSelect() }) { Icon(Icons.Default.Inventory, contentDescription = null) }
                                IconButton(onClick = { onNavigateToEdit(pid); viewModel.clearMultiSelect() }) { Icon(Icons.Default.Edit, contentDescription = null) }
                                IconButton(onClick = { 
                                    viewModel.hideSelectedProducts()
                                    viewModel.clearMultiSelect()
                                }) { Icon(Icons.Default.VisibilityOff, contentDescription = null) }
                            }
                            // Grouping needs at least two products and first asks for a name and
                            // optional image.
                            if (multiSelectedIds.size >= 2) {
                                IconButton(onClick = { showGroupingDialog = true }) { Icon(Icons.Default.Layers, contentDescription = null) }
                            }
                            // Delete applies to the whole multi-selection, whatever its size, and
                            // then leaves the mode.
                            IconButton(onClick = { viewModel.deleteSelectedProducts(); viewModel.clearMultiSelect() }) { Icon(Icons.Default.Delete, contentDescription = null) }
                        }
                    }
                }
            }

            ProductGrid(
                displayItems = displayItems,
              selectedItems = selectedItems,
        multiSelectedIds = multiSelectedIds,
        showName = showName,
        showPrice = showPrice,
        showStock = showStock,
        onProductClick = { product ->
            if (multiSelectedIds.isNotEmpty()) {
                viewModel.toggleMultiSelect(product.id)
            } else {
                viewModel.toggleProductSelection(product)
            }
        },
        onDecrease = { product ->
            viewModel.decreaseProductSelection(product)
        },
        onProductLongClick = { product ->
            viewModel.toggleMultiSelect(product.id)
        },
        onGroupLongClick = { groupId ->
            activeGroup = groupId
        },
        columns = gridColumns
            )
        }
        // Dims the screen behind the floating menus; a tap anywhere on it closes both menus, and
        // the null indication suppresses the ripple. The floating button is drawn later in the
        // Box, so it stays above this layer.
        if (showImageSheet || showClearAll) {
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { showImageSheet = false; showClearAll = false })
        }

        if (showGroupingDialog) {
            // The dialog closes only when a named group is confirmed or the dialog is dismissed.
            GroupingDialog(onConfirm = { name, image -> viewModel.groupSelectedProducts(name, image); showGroupingDialog = false }, onDismiss = { showGroupingDialog = false })
        }
        if (showPurchaseSheet) {
            // The image path is cleared on dismiss so the next purchase does not reuse an old
            // photo.
            PurchaseSheet(purchaseImagePath, onDismiss = { showPurchaseSheet = false; purchaseImagePath = null }, viewModel = viewModel)
        }
        restockProduct?.let {
            RestockSheet(it, onDismiss = { restockProduct = null }, viewModel = viewModel)
        }
        // Checkout starts here: onNext stores the amount and replaces the sales sheet with the
        // payment sheet.
        if (showSalesSheet) {
            SalesSheet(onDismiss = { showSalesSheet = false }, onNext = { amount ->
                paymentAmount = amount
                showSalesSheet = false
                showPaymentSheet = true
            }, viewModel = viewModel)
        }
        if (showPaymentSheet) {
            // "Credit" hands over to CreditSheet to collect the customer details; any other method
            // records the sale at once with the stored amount.
            PaymentSheet(total = paymentAmount, qrUrl = qrImagePath, onPaymentMethodSelected = { method -> if (method == "Credit") { showPaymentSheet = false; showCreditSheet = true } else { viewModel.recordSale(method, paymentAmount) } }, onDismiss = { showPaymentSheet = false })
        }
        if (showCreditSheet) {
            // A credit sale is recorded under the "Credit" method together with the entered name
            // and phone.
            CreditSheet(amount = paymentAmount, onConfirm = { name, phone -> viewModel.recordSale("Credit", paymentAmount, name, phone) }, onDismiss = { showCreditSheet = false })
        }
        
        // The floating controls are hidden during either selection mode, leaving the contextual
        // toolbar as the only set of actions.
        val showActions = multiSelectedIds.isEmpty() && activeGroup == null

        if (showActions) {
            Column(modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp), horizontalAlignment = Alignment.End) {
                // Needs both the long-press toggle and at least one selected item, so the button
                // disappears once the selection is empty.
                AnimatedVisibility(visible = showClearAll && totalSelectedQty > 0, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
                    PillButton(icon = Icons.Default.DeleteSweep, label = "Clear All", onClick = { viewModel.clearSelection(); showClearAll = false }, containerColor = MaterialTheme.colorScheme.error, contentColor = MaterialTheme.colorScheme.onError)
                }
                // The image menu shows only when nothing is selected; for example, a quantity of 2
                // hides it even if showImageSheet is still true.
                AnimatedVisibility(visible = showImageSheet && totalSelectedQty == 0, enter = fadeIn() + expandVertically(), exit = fadeOut() + shrinkVertically()) {
                    Column(modifier = Modifier.padding(bottom = 16.dp), horizontalAlignment = Alignment.End) {
                        PillButton(icon = Icons.Default.CameraAlt, label = "Camera", onClick = {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                val tempFile = File(context.cacheDir, "tmp_image_${System.currentTimeMillis()}.jpg")
                                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", tempFile)
                                cameraUri = uri
                                cameraLauncher.launch(uri)
                            } else { permissionLauncher.launch(Manifest.permission.CAMERA) }
                        })
                        Spacer(modifier = Modifier.height(12.dp))
                        PillButton(icon = Icons.Default.PhotoLibrary, label = "Photos", onClick = { galleryLauncher.launch("image/*") })
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                Box(contentAlignment = Alignment.TopEnd) {
                    // Tap: open sales (with items) or the image menu; long press: toggle "Clear All"
                    Surface(
                        modifier = Modifier.size(56.dp).combinedClickable(onClick = { if (totalSelectedQty > 0) showSalesSheet = true else showImageSheet = !showImageSheet }, onLongClick = { if (totalSelectedQty > 0) showClearAll = !showClearAll }),
                        shape = CircleShape, color = if (showImageSheet || showClearAll) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.primaryContainer, shadowElevation = 6.dp
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            Icon(if (totalSelectedQty > 0) Icons.Default.ArrowForward else Icons.Default.Add, contentDescription = null, tint = if (showImageSheet || showClearAll) MaterialTheme.colorScheme.onSecondaryContainer else MaterialTheme.colorScheme.onPrimaryContainer)
                        }
                    }
                    // The offset moves the badge up and to the right so it sits on the button's
                    // corner.
                    if (totalSelectedQty > 0) { QtyBadge(totalSelectedQty, modifier = Modifier.offset(x = 8.dp, y = (-8).dp), backgroundColor = MaterialTheme.colorScheme.error) }
                }
            }
        }
      }
    }

// ==============================================================================================================
//  SECTION: DIALOG
// ==============================================================================================================

@Composable
fun GroupingDialog(onConfirm: (String, String?) -> Unit, onDismiss: () -> Unit) {
    // Both values are remembered only while the dialog is shown, so every new dialog starts with
    // an empty name and no image.
    var name by remember { mutableStateOf("") }
    var imagePath by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // A cancelled pick leaves any previously chosen image in place.
            imagePath = ImageUtil.scaleAndSaveImage(context, uri)
        }
    }
    // Create ignores blank or whitespace-only names and the dialog stays open; Cancel and an
    // outside tap call onDismiss.
    AlertDialog(onDismissRequest = onDismiss, confirmButton = { Button({ if (name.isNotBlank()) onConfirm(name, imagePath) }) { Text("Create") } }, dismissButton = { TextButton(onDismiss) { Text("Cancel") } }, title = { Text("Group Products") }, text = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            OutlinedTextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Group Name") })
            Spacer(modifier = Modifier.height(16.dp))
            // Tapping the tile opens the gallery, and a chosen image replaces the placeholder icon
            // with a cropped preview.
            Box(modifier = Modifier.size(80.dp).clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.surfaceVariant).clickable { launcher.launch("image/*") }, contentAlignment = Alignment.Center) {
                if (imagePath != null) { AsyncImage(model = imagePath, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) } else { Icon(Icons.Default.AddAPhoto, contentDescription = null) }
            }
            Text("Group Image (Optional)", style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Normal)
        }
    })
}

// ==============================================================================================================
//  SECTION: UI COMPONENTS
// ==============================================================================================================

@Composable
fun PillButton(icon: ImageVector, label: String, onClick: () -> Unit, containerColor: Color = MaterialTheme.colorScheme.primary, contentColor: Color = MaterialTheme.colorScheme.onPrimary) {
    Surface(onClick = onClick, modifier = Modifier.height(48.dp), shape = CircleShape, color = containerColor, contentColor = contentColor, shadowElevation = 6.dp) {
        Row(modifier = Modifier.padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = label, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Normal)
        }
    }
}
