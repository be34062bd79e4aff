package com.google.android.gms.dynamic;

/** Stands for Play services' IObjectWrapper (not served): an object passed across the dynamite boundary. */
public interface IObjectWrapper {
}
