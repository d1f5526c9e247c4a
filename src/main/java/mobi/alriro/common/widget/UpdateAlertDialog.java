/*
 * Shows a full-image dialog once per app version code and dismisses it when the image is tapped.
 * ShowUpadteAlert checks a preference keyed by app name plus version code, shows the dialog and
 * records "yes" so the same version never shows it again. The image is loaded on each start and
 * recycled on each stop.
 */
package mobi.alriro.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import mobi.alriro.common.R;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.packages.AppPackages;
import mobi.alriro.lib.sysutillib.PreferencesUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class UpdateAlertDialog extends Dialog {
    private ImageView imageView;

    public UpdateAlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_alert);
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final int width = ScreenInfoUtil.screenWidth(getContext());
        String nameImage = "home/update_alert.jpg";
        Bitmap bitmap;
        // Screen width in pixels picks the extra argument: 720 loads with none, 400 passes 2, and
        // 320 passes 4.
        if (width > 480){
            bitmap = BitmapUtil.getImageFromAssetsFile(getContext().getResources(),nameImage);
        } else if (width <= 480 && width >= 360){
            bitmap = BitmapUtil.getImageFromAssetsFile(getContext().getResources(),nameImage,2);
        } else {
            bitmap = BitmapUtil.getImageFromAssetsFile(getContext().getResources(),nameImage,4);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because the bitmap is recycled here, onStart reloads it each time the dialog is shown
        // again.
        BitmapUtil.RecycleImageView(imageView);
    }

    public static void ShowUpadteAlert(Activity context){
        int version = getAppVersion(context);
        // The key is the app name followed by the version code, so version 12 gives the name plus
        // "12"; null means not yet shown.
        String shown = PreferencesUtil.get(context, "update_alert",AppPackages.getAppName(context.getPackageName())+version);
        // A failed version lookup gives -1, which suppresses the dialog.
        if (version!=-1 && shown== null) {
            UpdateAlertDialog dialog = new UpdateAlertDialog(context);
            dialog.show();
            PreferencesUtil.save(context, "update_alert",AppPackages.getAppName(context.getPackageName())+version,"yes");
        }
    }

    /**
     * Returns this package's versionCode, or -1 when the lookup throws.
     */
    private static int getAppVersion(Context context){
        int version = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }
}
