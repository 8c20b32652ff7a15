/*
 * Decodes base64 PDF content into a file in the app cache and returns a Uri for it. Before Android
 * N this is a file Uri; from N on it is a FileProvider content Uri.
 */
package app

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class PdfUriProvider {
    private val authority = "com.ixmetor.albelor"

    fun createUri(context:Context, pdfDownload: PdfDownload): Uri {
        // Example: at time 1700000000000 with fileName "docs/a.pdf", File.name keeps only "a.pdf",
        // giving "1700000000000a.pdf", which stays directly inside cacheDir.
        val outputFieName = "${System.currentTimeMillis()}${File("${pdfDownload.fileName}").name}"
        val file = File(context.cacheDir, outputFieName)
        try {
            val stream: OutputStream = FileOutputStream(file)
            stream.use {
                stream.write(Base64.decode(pdfDownload.fileContent, Base64.DEFAULT))
                stream.flush()
            }
           file.deleteOnExit()
        } catch (e: Exception) {
            // write errors are ignored; the uri is returned anyway
        }
        val myDir = File(context.cacheDir, "")
        val newFile = File(myDir, outputFieName)
        val myUri  =  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            Uri.fromFile(newFile)
        else
           FileProvider.getUriForFile(context, "$authority.provider", newFile)
       return myUri
    }


}
