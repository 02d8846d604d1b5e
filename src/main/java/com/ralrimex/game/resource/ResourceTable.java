/*
 * Holds one entry decoded by ResourceReader: valueRefs holds, per field, either the int itself or
 * an index into strings or arrayOffsets, and the getters follow those indexes.
 */
package com.ralrimex.game.resource;

public class ResourceTable {

    public int index;
    public int valueRefs[];
    public String strings[];
    public int arrayRefs[];
    public int arrayValues[];
    public int arrayOffsets[];

    public boolean hasValue(int field) {
        return valueRefs[field] != 0;
    }

    public String getString(int field) {
        int i = valueRefs[field];
        return strings[i];
    }

    public int getValue(int i) {
        return valueRefs[i];
    }

    /**
     * Example: valueRefs[field]=2, arrayOffsets[2]=5 and arrayOffsets[3]=3 return arrayValues[5],
     * [6] and [7].
     */
    public int[] getArray(int field) {
        int i = valueRefs[field];
        int off = arrayOffsets[i];
        int len = arrayOffsets[i + 1];
        int v[] = new int[len];
        for (int j = 0; j < len; j++) {
            v[j] = arrayValues[off + j];
        }
        return v;
    }
}
