/*
 * Background resource that loads images stored in assets itself and hands every other location
 * type to WBImageRes. The value it passes to BitmapUtil depends on the memory flags in
 * FotoCollageApplication. getLocalImageBitmap and getLocalImageBitmapFile share the same asset
 * branch, while getIconBitmap chooses among three levels. Each resource also carries a BgResType,
 * which defaults to COLOR, and a display name.
 */
package mobi.alriro.common.resource;

import android.graphics.Bitmap;

import java.io.File;

import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.widget.newbgview.BgResType;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBImageRes;
import mobi.alriro.lib.resource.WBRes;

/**
 * 默认背景
 */
public class BgImageRes extends WBImageRes {
    private BgResType bgType;

    {
        // The instance initializer sets bgType to COLOR before any constructor body runs.
        // Subclasses and managers that never call setBgType therefore report COLOR.
        bgType = BgResType.COLOR;

    }

    public BgImageRes() {
        super();
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        // A null imageType returns null at once, so the superclass is never asked to load an image
        // with no location.
        if (imageType == null) {
            return null;
        } else if (imageType == WBRes.LocationType.ASSERT) {
            Bitmap bitmap = null;
            // On low-memory devices the three-argument getImageFromAssetsFile overload is called
            // with 2. All other devices use the two-argument overload.
            if (FotoCollageApplication.isLowMemoryDevice) {
                bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName, 2);
            } else {
                bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
            }
            return bitmap;
        }
        return super.getLocalImageBitmap();
    }

    @Override
    public Bitmap getLocalImageBitmapFile(File file) {
        // Same asset branch as getLocalImageBitmap. The file argument is ignored for assets and
        // reaches the superclass only for other location types.
        if (imageType == null) {
            return null;
        } else if (imageType == WBRes.LocationType.ASSERT) {
            Bitmap bitmap = null;
            if (FotoCollageApplication.isLowMemoryDevice) {
                bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName, 2);
            } else {
                bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
            }
            return bitmap;
        }
        return super.getLocalImageBitmapFile(file);
    }

    @Override
    public Bitmap getIconBitmap() {
        // Icons use three levels: 4 for low-memory devices, 2 for middle-memory devices and the
        // plain overload otherwise. The low-memory check runs first, so a device flagged as both
        // gets 4. This branch does not check for null; a null icon type goes to the superclass.
        if (this.getIconType() == WBRes.LocationType.ASSERT) {
            Bitmap bitmap = null;
            if (FotoCollageApplication.isLowMemoryDevice) {
                bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), this.getIconFileName(), 4);
            } else if (FotoCollageApplication.isMiddleMemoryDevice) {
                bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), this.getIconFileName(), 2);
            } else {
                bitmap = BitmapUtil.getImageFromAssetsFile(getResources(), this.getIconFileName());
            }
            return bitmap;
        }
        return super.getIconBitmap();
    }

    public BgResType getBgType() {
        return bgType;
    }

    public void setBgType(BgResType bgType) {
        this.bgType = bgType;
    }

    private String showName;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public String toString() {
        return "BgImageRes{" +
                "bgType=" + bgType +
                ", showName='" + showName + '\'' +
                ", imageFileName='" + imageFileName + '\'' +
                ", imageType=" + imageType +
                ", iconFileName='" + iconFileName + '\'' +
                ", iconID=" + iconID +
                ", iconType=" + iconType +
                ", context=" + context +
                ", asyncIcon=" + asyncIcon +
                '}';
    }
}
