package com.google.android.gms.tasks;

/** Stands for Play services tasks' OnSuccessListener (not served). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
