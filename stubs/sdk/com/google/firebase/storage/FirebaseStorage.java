// Stand-in for firebase-storage (com.google.firebase.storage, not served by any registry).
// The storage bucket is replaced on this machine by the backend replacement (stubs/backend,
// GET firebase/storage/<path>), at the address of the system property albelor.firebase.url,
// else albelor.api.baseUrl; with neither set there is no bucket and every download fails.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** The bucket's address (ends with "/"), null when none is set. */
    static String bucketUrl() {
        String server = System.getProperty("albelor.firebase.url", System.getProperty("albelor.api.baseUrl"));
        return server == null ? null : server + "firebase/storage/";
    }
}
