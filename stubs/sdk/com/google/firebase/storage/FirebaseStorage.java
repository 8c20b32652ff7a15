// Stand-in for firebase-storage (com.google.firebase.storage, not served by any registry).
// There is no storage bucket here: every download fails with a StorageException.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
