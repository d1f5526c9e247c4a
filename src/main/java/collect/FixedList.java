package collect;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists that cannot be changed after they are made.
 */
public final class FixedList {
    private FixedList() {
    }

    @SafeVarargs
    public static <E> List<E> of(E... elements) {
        // Cloning the array keeps later writes to the caller's array out of the list.
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
