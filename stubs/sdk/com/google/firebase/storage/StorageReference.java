// Stand-in for firebase-storage (com.google.firebase.storage, not served by any registry):
// a path in the bucket.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public class StorageReference {
    /** Each call on a thread of its own (a daemon: it keeps no process alive). */
    private static final Executor BACKGROUND = command -> {
        Thread thread = new Thread(command, "firebase-storage");
        thread.setDaemon(true);
        thread.start();
    };

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Downloads the file at this path of the bucket into [destinationFile]. */
    public Task<FileDownloadTask.TaskSnapshot> getFile(File destinationFile) {
        String bucket = FirebaseStorage.bucketUrl();
        if (bucket == null) {
            return Tasks.forException(new StorageException("no storage bucket for /" + path));
        }
        return Tasks.call(BACKGROUND, () -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(bucket + path).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new StorageException("HTTP " + connection.getResponseCode() + " for /" + path);
                }
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return new FileDownloadTask.TaskSnapshot();
            } finally {
                connection.disconnect();
            }
        });
    }
}
