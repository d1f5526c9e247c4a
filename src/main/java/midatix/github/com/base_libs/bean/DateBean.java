package midatix.github.com.base_libs.bean;

/** Parts of a countdown. */
public class DateBean {

    /** Two digits at least: 7 gives "07", 12 gives "12". */
    public static String completion(long value) {
        // Negative values are left as they are, so -3 gives "-3". Values of 100 or more keep all
        // their digits.
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
