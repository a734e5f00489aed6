package com.app.pos.ui.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContactPhone
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontWeight

// Shared, non-capturing composable lambdas used by the credit sheet.
internal object ComposableSingletonsCreditSheet {
  /**
   * Each key matches its property name and must stay unique, since it identifies this lambda's
   * group across recompositions.
   */
  val customerNameLabel: @Composable () -> Unit = composableLambdaInstance(
    key = -1887192341,
    tracked = false,
    block = @Composable {
      Text(text = "Customer Name", fontWeight = FontWeight.Normal)
    }
  ) as (@Composable () -> Unit)

  val personIcon: @Composable () -> Unit = composableLambdaInstance(
    key = 397502829,
    tracked = false,
    block = @Composable {
      // A null description marks the icon as decorative, so screen readers skip it.
      Icon(
        imageVector = Icons.Default.Person,
        contentDescription = null
      )
    }
  ) as (@Composable () -> Unit)

  val pickContactIcon: @Composable () -> Unit = composableLambdaInstance(
    key = 310145291,
    tracked = false,
    block = @Composable {
      // Unlike the other icons, this one has a description, so screen readers can announce the
      // contact-picking action.
      Icon(
        imageVector = Icons.Default.ContactPhone,
        contentDescription = "Pick Contact"
      )
    }
  ) as (@Composable () -> Unit)

  val phoneNumberLabel: @Composable () -> Unit = composableLambdaInstance(
    key = -937087724,
    tracked = false,
    block = @Composable {
      Text(text = "Phone Number", fontWeight = FontWeight.Normal)
    }
  ) as (@Composable () -> Unit)

  val phoneIcon: @Composable () -> Unit = composableLambdaInstance(
    key = -73317610,
    tracked = false,
    block = @Composable {
      Icon(
        imageVector = Icons.Default.Phone,
        contentDescription = null
      )
    }
  ) as (@Composable () -> Unit)

  /** The RowScope receiver is unused; it only lets this text fill a button's row content slot. */
  val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Confirm Credit Sale", fontWeight = FontWeight.Normal)
  }
}
