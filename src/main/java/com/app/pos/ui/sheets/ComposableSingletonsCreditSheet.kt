/*
 * Holds fixed label, icon and button-text lambdas for a customer name and phone form. Each is a
 * value of one object, so it is created once and the same instance is reused by every caller.
 * Labels render plain Text at normal weight, and icons draw Material default vectors.
 */
package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContactPhone
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Shared, non-capturing composable lambdas used by the credit sheet.
internal object ComposableSingletonsCreditSheet {
  /**
   * Setting FontWeight.Normal explicitly overrides any heavier weight from the surrounding text
   * style.
   */
  val customerNameLabel: @Composable () -> Unit = {
    Text(text = "Customer Name", fontWeight = FontWeight.Normal)
  }

  /**
   * A null content description marks the icon as decorative, so accessibility services skip it.
   */
  val personIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Person,
      contentDescription = null
    )
  }

  /**
   * This icon carries a spoken description, unlike the person and phone icons, so a screen reader
   * can announce it.
   */
  val pickContactIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.ContactPhone,
      contentDescription = "Pick Contact"
    )
  }

  val phoneNumberLabel: @Composable () -> Unit = {
    Text(text = "Phone Number", fontWeight = FontWeight.Normal)
  }

  /**
   * This icon is decorative in the same way as the person icon.
   */
  val phoneIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Phone,
      contentDescription = null
    )
  }

  /** The RowScope receiver is unused; it only lets this text fill a button's row content slot. */
  val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Confirm Credit Sale", fontWeight = FontWeight.Normal)
  }
}
