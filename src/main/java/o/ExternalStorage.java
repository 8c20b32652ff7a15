/*
 * Records whether external storage is readable or writable when constructed and reads whole files
 * from its root directory as UTF-8 text. The state is sampled once, so later mount changes are not
 * seen by this instance.
 */
package o;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class ExternalStorage {
    public boolean readable = false;
    public File externalDirectory;
    public boolean writable = false;

    public ExternalStorage() {
        String externalStorageState = Environment.getExternalStorageState();
        // "mounted" allows read and write, "mounted_ro" read only, and any other state neither.
        if (externalStorageState.equals("mounted")) {
            this.writable = true;
            this.readable = true;
        } else if (externalStorageState.equals("mounted_ro")) {
            this.readable = true;
            this.writable = false;
        } else {
            this.writable = false;
            this.readable = false;
        }
        this.externalDirectory = Environment.getExternalStorageDirectory();
    }

    public final String readFile(String fileName) throws IOException {
        String content = null;
        byte[] bArr = new byte[1024];
        // Only runs when the state was writable; otherwise null is returned without touching the
        // file.
        if (this.writable) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(this.externalDirectory, fileName));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes reads
                // of 1024, 1024 and 452.
                for (int read = fileInputStream.read(bArr, 0, 1024); read != -1; read = fileInputStream.read(bArr, 0, 1024)) {
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                content = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                        Logs.logException(e2);
                    }
                }
                throw th;
            }
            // After a successful read a close failure is only logged and the content is still
            // returned.
            try {
                fileInputStream.close();
            } catch (IOException e) {
                Logs.logException(e);
            }
        }
        return content;
    }
}
