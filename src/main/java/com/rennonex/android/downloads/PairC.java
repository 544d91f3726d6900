/*
 * Holds a mutable boolean and a string in public fields.
 */
package com.rennonex.android.downloads;

public class PairC {
    public boolean first;
    public String second;

    public PairC(boolean first, String second) {
        this.first = first;
        this.second = second;
    }
}
