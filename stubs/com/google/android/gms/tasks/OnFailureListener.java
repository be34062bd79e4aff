package com.google.android.gms.tasks;

/** Stands for Play services tasks' OnFailureListener (not served). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
