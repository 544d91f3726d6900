/*
 * Stand-in for the old support library's android.support.v4.util.ArrayMap, which AsymmetricGridView
 * 2.0.1 (a pre-AndroidX AAR) creates; the support library is not served here. AndroidX's ArrayMap is the same class.
 */
package android.support.v4.util;

public class ArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
