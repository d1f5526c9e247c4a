/*
 * Declares the calls the AI-cut screen's background panel makes back into its host. It extends the
 * picker's own callback interface, so one implementer answers both sets.
 */
package background;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

import material.BannerItem;

/** What the AI-cut screen's background panel asks of it: the picker's callbacks and the AI-cut ones. */
public interface BgClickCallback extends app.background.BgClickCallback {
    void chooseimg();

    void addImg();

    void setBackground(int colorId, BannerItem item, boolean isSelectColorPicker);

    void startShop();

    void hideadjust();

    void showadjust(List<Uri> imgUris, Uri uri, boolean isAi);

    void setbgblur(int size);

    /**
     * Overload of setbgblur(int); the pair is told apart only by parameter types, this one taking
     * a pattern Uri, an int, a String and the image list.
     */
    void setbgblur(Uri pattUri, int pid, String ro, List<Uri> imgUris);

    void setAiCutBg(BannerItem bg, int maskColor, int blur, boolean isAi);

    void showOrHideAdjust(boolean show);

    void setSelect(boolean select);

    void setColorPicker();

    void showProOrAdAiCut(boolean show, boolean isAi);
}
