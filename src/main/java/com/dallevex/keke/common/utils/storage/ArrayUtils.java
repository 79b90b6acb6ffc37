/*
 * Static helpers that copy a range of a list, or build arrays by concatenating, inserting or
 * removing one element into destination arrays that the caller supplies.
 */
package com.dallevex.keke.common.utils.storage;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> copyRange(List<T> arrayList, int startPosition, int size) {
        List<T> result = new ArrayList<T>();
        // The end is clamped to the list size: with 10 items, start 8 and size 5, only indexes 8
        // and 9 are copied.
        int length = Math.min(startPosition + size, arrayList.size());

        for (int i = startPosition; i < length; i++) {
            result.add(arrayList.get(i));
        }

        return result;
    }

    public static <T> boolean concatArrays(T[] concated, T[]... arrays) {
        int origLength = concated.length;
        int length = 0;
        for (T[] array : arrays) {
            length += array.length;
            // Each array goes at the running offset; on overflow the method returns false and
            // leaves the earlier arrays already copied.
            if (length > origLength) {
                return false;
            }
            System.arraycopy(array, 0, concated, length - array.length, array.length);
        }

        return true;
    }

    public static <T> boolean insertElement(T[] origArray, T[] newArray, int index, T element) {
        if (newArray.length - origArray.length != 1) {
            return false;
        }

        // Example: [a,b,c] with index 1 and element x gives [a,x,b,c].
        System.arraycopy(origArray, 0, newArray, 0, index);
        newArray[index] = element;
        System.arraycopy(origArray, index, newArray, index + 1, origArray.length - index);
        return true;
    }

    public static <T> boolean removeElement(T[] origArray, T[] newArray, int index) {
        if (origArray.length - newArray.length != 1) {
            return false;
        }

        // Example: [a,b,c] with index 1 gives [a,c].
        System.arraycopy(origArray, 0, newArray, 0, index);
        System.arraycopy(origArray, index + 1, newArray, index, origArray.length - index - 1);
        return true;
    }
}
