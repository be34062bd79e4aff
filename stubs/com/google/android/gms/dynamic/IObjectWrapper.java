// Stands for Play services' IObjectWrapper (not served): an object passed across the dynamite
// boundary.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
