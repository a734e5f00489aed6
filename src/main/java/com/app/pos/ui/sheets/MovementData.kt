/*
 * Pairs a quantity with a value for opening, purchase, issue and closing, plus optional extra
 * pairs that default to empty.
 */
package com.app.pos.ui.sheets

data class MovementData(
    val openingQty: Int, val openingVal: Double,
    val purchaseQty: Int, val purchaseVal: Double,
    val issueQty: Int, val issueVal: Double,
    val closingQty: Int, val closingVal: Double,
    val layers: List<Pair<Int, Double>> = emptyList()
)
