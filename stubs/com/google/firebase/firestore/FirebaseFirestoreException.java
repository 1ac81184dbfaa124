// Stand-in for Firebase's Cloud Firestore FirebaseFirestoreException: the error an EventListener
// receives in place of a snapshot (the in-memory store raises none).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
