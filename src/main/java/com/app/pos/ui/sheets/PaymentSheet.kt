/*
 * Shows a full-height modal bottom sheet for paying an order total, with an optional QR image and
 * three payment-method buttons. Choosing Cash or QR sets a local completed flag, so the next
 * recomposition swaps the controls for TransactionSuccessView, whose completion calls onDismiss.
 * Credit only reports the choice, so the sheet stays on the controls. PaymentMethodButton draws
 * each choice as a tappable tile that colours its content from the tile colour.
 */
package com.app.pos.ui.sheets

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentSheet(
    total: Double,
    qrUrl: String?, // Pass the generated QR URL here
    onPaymentMethodSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Kept with remember, so it lives only while the sheet stays in composition; once true,
    // nothing in this code sets it back to false.
    var transactionCompleted by remember { mutableStateOf(false) }

    // A more generous screen height limit for the sheet's content.
    val modalSheetMaxHeight = LocalConfiguration.current.screenHeightDp.dp - 64.dp

    // skipPartiallyExpanded opens the sheet straight to its expanded state, with no half-height
    // stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        // The height cap comes from the screen height: on an 800dp-tall screen the content is held
        // to 736dp. animateContentSize smooths the jump when the success view replaces the
        // controls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Set a maximum height to prevent overextension
                .heightIn(max = modalSheetMaxHeight)
                .navigationBarsPadding()
                .imePadding()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header and controls show only until Cash or QR is tapped.
            if (!transactionCompleted) {
                // Sheet header
                SheetHeader(title = "Payment", onBack = onDismiss)

                // Main payment controls column with intrinsic height and vertical padding
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        // Use weight to fill available space, but allow intrinsic height
                        .weight(1f, fill = false)
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Total amount
                    Text(
                        text = "Total: Rs. $total",
                        style = MaterialTheme.typography.displaySmall,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Normal,
                        modifier = Modifier.padding(bottom = 24.dp)
                    )

                    // Display the QR code if a URL is provided
                    if (qrUrl != null) {
                        // Rendered only for a non-null qrUrl, so without a URL the total sits
                        // directly above the buttons.
                        Text(
                            "Scan to Pay",
                            style = MaterialTheme.typography.labelLarge,
                            color = MaterialTheme.colorScheme.secondary,
                            fontWeight = FontWeight.Normal,
                        )
                        // The 180dp slot with 4dp padding leaves a 172dp card for the code.
                        Spacer(Modifier.height(8.dp))
                        // Frame the QR code in a card
                        Card(
                            shape = RoundedCornerShape(12.dp),
                            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                            modifier = Modifier
                                .size(180.dp)
                                .padding(4.dp)
                        ) {
                            // Coil loads the image from the URL, and Fit scales it to show the
                            // whole code inside the card.
                            AsyncImage(
                                model = qrUrl,
                                contentDescription = "Payment QR",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit
                            )
                        }
                        // Keeps 24dp between the QR card and the buttons; the total's own bottom
                        // padding gives the same gap when no QR is shown.
                        Spacer(Modifier.height(24.dp))
                    }

                    // Payment method buttons
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Each button takes weight 1, so they split the row equally after the two
                        // 12dp gaps: a 360dp-wide sheet gives a 328dp row and about 101dp per
                        // button.
                        PaymentMethodButton(
                            label = "Cash",
                            icon = Icons.Filled.Payments,
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            modifier = Modifier.weight(1f),
                            onClick = {
                                transactionCompleted = true
                                onPaymentMethodSelected("Cash")
                            }
                        )
                        // contentColorFor finds an on-colour only for the exact scheme colours, so
                        // this alpha-adjusted container gets its content colour passed in.
                        PaymentMethodButton(
                            label = "QR",
                            icon = Icons.Filled.QrCodeScanner,
                            containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.85f),
                            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                            modifier = Modifier.weight(1f),
                            onClick = {
                                transactionCompleted = true
                                onPaymentMethodSelected("QR")
                            }
                        )
                        // Unlike Cash and QR, this handler leaves transactionCompleted unchanged,
                        // so only the callback runs.
                        PaymentMethodButton(
                            label = "Credit",
                            icon = Icons.Filled.AccountBox,
                            containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                            modifier = Modifier.weight(1f),
                            onClick = {
                                onPaymentMethodSelected("Credit")
                            }
                        )

                    }
                }
            } else {
                // If the transaction is completed, show the success view
                TransactionSuccessView(onComplete = { onDismiss() })
            }
            // Sits after the if/else, so the 48dp bottom gap appears under both the controls and
            // the success view.
            Spacer(modifier = Modifier.height(48.dp))
        }
    }
}


/**
 * Draws one payment choice as a 90dp-tall rounded tile with an icon above its label, and calls
 * onClick on a tap. The caller's modifier comes before the fixed height, so the Row's weight sets
 * the width and the height stays at 90dp. If no contentColor is given, it is derived from
 * containerColor.
 */
@Composable
fun PaymentMethodButton(
    label: String,
    icon: ImageVector,
    containerColor: Color,
    modifier: Modifier = Modifier,
    contentColor: Color = contentColorFor(containerColor),
    onClick: () -> Unit
) {
    // Surface handles both the click and the colours: contentColor reaches the Icon and Text
    // below, since neither sets its own colour.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = 3.dp,
        shadowElevation = 2.dp,
        modifier = modifier.height(90.dp)
    ) {
        // Inside 8dp padding the content stacks 32dp, 8dp and one label line, leaving room within
        // the 90dp height.
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // No content description, since the label beneath already names the choice.
            Icon(icon, contentDescription = null, modifier = Modifier.size(32.dp))
            Spacer(Modifier.height(8.dp))
            Text(label, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Normal)
        }
    }
}
