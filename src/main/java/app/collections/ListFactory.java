package app.collections;

import java.util.Arrays;
import java.util.List;

/** Lists made from arrays. */
public class ListFactory {

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return Arrays.asList(items);
    }
}
