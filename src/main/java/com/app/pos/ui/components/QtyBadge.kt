/*
 * Draws a small colored badge showing a positive quantity in bold 12sp text, and draws nothing
 * when the count is zero or below.
 */
package com.app.pos.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The colors default to the theme's primary and onPrimary pair, so callers pass them only to
 * override.
 */
@Composable
fun QtyBadge(
    count: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary
) {
    // Zero or negative counts emit no layout, so the badge takes no space.
    if (count > 0) {
        // The 20dp minimum keeps one digit round, while a count like 128 widens the box into a
        // pill. Padding comes after the background, so it sits inside the colored shape.
        Box(
            modifier = modifier
                .sizeIn(minWidth = 20.dp, minHeight = 20.dp)
                .clip(CircleShape)
                .background(backgroundColor)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = count.toString(),
                color = contentColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
