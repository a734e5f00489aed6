/*
 * Builds a CSV report of every transaction and its items from the two DAOs, then writes it to the
 * shared Documents folder or to the app cache. getCsvContent does all the reading and formatting
 * on the IO dispatcher. exportTransactionsToCsv and createTempCsvFile both call it and differ only
 * in where the bytes go and what they return. Export uses MediaStore on Android 10 and above and
 * direct file access below that. Both writers catch exceptions and return null.
 */
package com.app.pos.repository

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.app.pos.db.dao.TransactionDao
import com.app.pos.db.dao.TransactionItemDao
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportRepository(
    private val context: Context,
    private val transactionDao: TransactionDao,
    private val transactionItemDao: TransactionItemDao
) {

    /**
     * Returns the Uri of the written file, or null when the MediaStore insert gives no Uri or any
     * exception is thrown.
     */
    suspend fun exportTransactionsToCsv(): Uri? = withContext(Dispatchers.IO) {
        try {
            val csvContent = getCsvContent()

            // The millisecond timestamp in the name keeps successive exports from colliding.
            val fileName = "POS_Report_${System.currentTimeMillis()}.csv"

            // MEDIA STORE API for Android 10+ (Scoped Storage)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "text/csv")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)
                }

                // A null Uri skips the let block and falls through to the trailing null.
                val uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
                
                uri?.let {
                    // If openOutputStream returns null, nothing is written, yet the Uri is still
                    // returned.
                    resolver.openOutputStream(it)?.use { fos ->
                        fos.write(csvContent.toByteArray())
                    }
                    return@withContext it
                }
            } else {
                // Legacy Storage for Android 9 and below
                val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                // The mkdirs result is not checked, so a failure shows up as an exception from
                // FileOutputStream and is caught below.
                if (!documentsDir.exists()) documentsDir.mkdirs()
                
                val file = File(documentsDir, fileName)
                FileOutputStream(file).use { fos ->
                    fos.write(csvContent.toByteArray())
                }
                return@withContext Uri.fromFile(file)
            }
            
            // Reached only when the Android 10+ branch got a null Uri from insert.
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Emits one row per item. A transaction with no items still gets one row, so it is not dropped
     * from the report.
     */
    suspend fun getCsvContent(): String = withContext(Dispatchers.IO) {
        val transactions = transactionDao.getAllSync()
        val sb = StringBuilder()
        sb.append("Date,Time,TransactionId,Type,PaymentMode,ProductName,Quantity,UnitPrice,Total,Party\n")

        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        for (trans in transactions) {
            val items = transactionItemDao.getItemsForTransactionSync(trans.id)
            val dateStr = dateFormat.format(Date(trans.date))
            val timeStr = timeFormat.format(Date(trans.date))

            for (item in items) {
                sb.append("$dateStr,")
                sb.append("$timeStr,")
                sb.append("${trans.id},")
                sb.append("${trans.type},")
                sb.append("${trans.mode},")
                // Quotes the product name and doubles its inner quotes, so 12" Pizza becomes "12""
                // Pizza" and commas inside it stay in one column.
                sb.append("\"${item.productName.replace("\"", "\"\"")}\",")
                sb.append("${item.quantity},")
                sb.append("${item.price},")
                // The line total is quantity times unit price, computed here rather than read from
                // the transaction.
                sb.append("${item.quantity * item.price},")
                // A null party name becomes an empty quoted field.
                sb.append("\"${(trans.partyName ?: "").replace("\"", "\"\"")}\"\n")
            }

            if (items.isEmpty()) {
                sb.append("$dateStr,")
                sb.append("$timeStr,")
                sb.append("${trans.id},")
                sb.append("${trans.type},")
                sb.append("${trans.mode},")
                // The three blank fields fill ProductName, Quantity and UnitPrice, and Total falls
                // back to the transaction's own total.
                sb.append(",,,")
                sb.append("${trans.total},")
                sb.append("\"${(trans.partyName ?: "").replace("\"", "\"\"")}\"\n")
            }
        }
        sb.toString()
    }

    suspend fun createTempCsvFile(): File? = withContext(Dispatchers.IO) {
        try {
            val csvContent = getCsvContent()
            // The name is fixed, so each call overwrites the previous cached report.
            val file = File(context.cacheDir, "Accounting_Report.csv")
            FileOutputStream(file).use {
                it.write(csvContent.toByteArray())
            }
            file
        } catch (e: Exception) {
            null
        }
    }
}
