/*
 * Gson-mapped background state of a history entry: a chosen banner image or an imported bitmap, a
 * blur image URI, position fields and a pager index, with bgType starting at 0.
 */
package midatix.github.com.base_libs.bean.history;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import resource.BannerItem;

public class HistoryBgBean {

    @SerializedName("position")
    private int position;
    @SerializedName("bgImage")
    private BannerItem bgImage;
    @SerializedName("a")
    private int bgType=0;
    @SerializedName("importImage")
    private Bitmap importImage;

    @SerializedName("blurUri")
    private Uri blurUri;
    /* 此变量记录模糊、背景图所在的位置
     * */
    @SerializedName("blurPos")
    private int blurPos;

    @SerializedName("pager")
    private int pager;

}
