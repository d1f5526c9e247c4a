/*
 * Gson-mapped draft record with one-letter JSON keys; each new instance draws a random randomId,
 * and the transient position, starting at -1, never goes into or comes out of JSON.
 */
package midatix.github.com.base_libs.bean.history;

import com.google.gson.annotations.SerializedName;

import java.util.Random;

public class Draft2Bean {

    @SerializedName("a")
    private int index;
    @SerializedName("b")
    private String name;
    @SerializedName("c")
    private String path;
    @SerializedName("d")
    private long time;
    @SerializedName("e")
    private String thumbnail;
    @SerializedName("f")
    private String label;
    @SerializedName("aLongid")
    private Long randomId = new Random().nextLong();
    private transient int position=-1;

}
