/*
 * Holds fixed composable lambdas for a purchase form: field labels, price prefixes, icons and the
 * submit button's content. Each is a parameterless val built once with the object, so callers pass
 * the same instance into a slot rather than a new lambda each time. They share no state and need
 * no call order.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.ContactPhone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPurchaseSheet {
    /**
     * Black tint is set explicitly, so the icon ignores the surrounding content color.
     */
    internal val selectImageIcon: @Composable (() -> Unit) = {
        Icon(Icons.Default.Add, "Select Image", Modifier, Color.Black)
    }

    internal val productNameLabel: @Composable (() -> Unit) = {
        Text("Product Name", fontWeight = FontWeight.Normal)
    }

    internal val buyPriceLabel: @Composable (() -> Unit) = {
        Text("Buy Price", fontWeight = FontWeight.Normal)
    }

    /**
     * The trailing space keeps the currency text apart from the typed amount.
     */
    internal val buyPricePrefix: @Composable (() -> Unit) = {
        Text("Rs. ", fontWeight = FontWeight.Normal)
    }

    internal val unitsLabel: @Composable (() -> Unit) = {
        Text("Units", fontWeight = FontWeight.Normal)
    }

    internal val salesPriceLabel: @Composable (() -> Unit) = {
        Text("Sales Price", fontWeight = FontWeight.Normal)
    }

    internal val salesPricePrefix: @Composable (() -> Unit) = {
        Text("Rs. ", fontWeight = FontWeight.Normal)
    }

    internal val partyNameLabel: @Composable (() -> Unit) = {
        Text("Party Name", fontWeight = FontWeight.Normal)
    }

    internal val pickContactIcon: @Composable (() -> Unit) = {
        Icon(
            Icons.Default.ContactPhone,
            "Pick Contact"
        )
    }

    internal val partyPhoneLabel: @Composable (() -> Unit) = {
        Text("Party Phone", fontWeight = FontWeight.Normal)
    }

    /**
     * The RowScope receiver matches the content slot of Material3 buttons, which lay content out
     * in a row.
     */
    internal val completePurchaseButtonContent: @Composable (RowScope.() -> Unit) = {
        Text("Complete Purchase", fontWeight = FontWeight.Normal)
    }

    /**
     * A null content description leaves the icon unannounced by accessibility services; white tint
     * and padding assume a dark backdrop.
     */
    internal val cameraIcon: @Composable (() -> Unit) = {
        Icon(
            Icons.Default.CameraAlt,
            null,
            Modifier.padding(all = 16.dp),
            Color.White
        )
    }
}
