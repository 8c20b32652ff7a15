// Stand-in for firebase-storage (com.google.firebase.storage, not served by any registry):
// a path in the bucket.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getPath() {
        return "/" + path;
    }

    public Task<FileDownloadTask.TaskSnapshot> getFile(File destinationFile) {
        return Tasks.forException(new StorageException("no storage bucket for " + getPath()));
    }
}
