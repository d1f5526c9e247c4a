package text.values;

/** File names that BaseActivity.initKeyManager gives to the InSquare app. */
public class StringValues {
    /**
     * A bare file name with no folder part.
     */
    public static final String inSquareValue = "insquare_adjust.jpg";
}
