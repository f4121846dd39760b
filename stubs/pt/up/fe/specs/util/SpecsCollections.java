// Stand-in for the specs utility library: only the members that the Fortran weaver uses.
package pt.up.fe.specs.util;

import java.lang.reflect.Array;

public class SpecsCollections {

    /** A new array of the given type with the same elements; an element of another type throws. */
    @SuppressWarnings("unchecked")
    public static <T> T[] cast(Object[] array, Class<T> type) {
        T[] result = (T[]) Array.newInstance(type, array.length);
        for (int i = 0; i < array.length; i++) {
            result[i] = type.cast(array[i]);
        }
        return result;
    }
}
