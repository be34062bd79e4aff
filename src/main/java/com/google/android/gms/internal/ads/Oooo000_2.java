/*
 * Package-private class with no fields, constructors or methods.
 */
package com.google.android.gms.internal.ads;

final class Oooo000_2 {
}
