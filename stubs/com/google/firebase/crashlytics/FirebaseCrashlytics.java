// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), a crash report
// service with no server here: it keeps the exceptions it is sent; log lines go nowhere.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    public void log(String message) {
    }

    /** Test only: the exceptions recorded so far. */
    public synchronized List<Throwable> getRecordedForTest() {
        return new ArrayList<>(recorded);
    }
}
