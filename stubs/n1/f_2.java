package n1;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the collection helper that the app was built against: an array as a List. */
public final class f_2 {
    public static List Z(Object[] array) {
        return Arrays.asList(array);
    }
}
