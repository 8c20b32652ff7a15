// Stand-in for firebase-storage (com.google.firebase.storage, not served by any registry):
// the result of a download to a local file.
package com.google.firebase.storage;

public class FileDownloadTask {
    public static class TaskSnapshot {
    }
}
