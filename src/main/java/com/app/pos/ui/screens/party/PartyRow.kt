/*
 * Draws one clickable party line for a list: name and phone stacked on the left, the balance on
 * the right, and a divider underneath. The outer Column takes the click, so the divider strip is
 * clickable too. Only the colour of the amount shows its sign.
 */
package com.app.pos.ui.screens.party

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.pos.db.entity.Party
import java.util.Locale
import kotlin.math.abs

/**
 * One party: name and phone, with the balance on the right. As in the party history sheet, the
 * sign shows as colour: green to receive (balance >= 0), red to pay.
 */
@Composable
fun PartyRow(party: Party, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the name and phone all the width the amount does not need, so a long
            // name is squeezed rather than pushing the amount off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(party.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Normal)
                Text(party.phone, color = Color.Gray, fontSize = 14.sp, fontWeight = FontWeight.Normal)
            }
            // abs drops the sign, so a balance of -250.5 prints "Rs. 250.50" in red and 250.5
            // prints the same text in green. The default locale picks the decimal separator.
            Text(
                String.format(Locale.getDefault(), "Rs. %.2f", abs(party.balance)),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Normal,
                color = if (party.balance >= 0) Color(0xFF2E7D32) else Color(0xFFC62828)
            )
        }
        HorizontalDivider()
    }
}
