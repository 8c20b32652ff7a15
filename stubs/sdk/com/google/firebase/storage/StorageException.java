// Stand-in for firebase-storage (com.google.firebase.storage, not served by any registry):
// the failure of a storage operation.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
