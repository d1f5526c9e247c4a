/*
 * Shares one bitmap through a mail app. shareImage writes the bitmap as a JPEG named after the app
 * through BitmapIoCache, turns the saved path into a file Uri and hands it to shareImageFromUri.
 * shareImageFromUri packs the Uri into an ACTION_SEND_MULTIPLE intent with fixed subject and body
 * text and starts it on the given activity.
 */
package mobi.alriro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.packages.AppPackages;
import mobi.alriro.lib.sysutillib.R;

public class ShareToMail {

	public static void shareImageFromUri(Activity context, Uri imageUri){
		
        String[] recipients = new String[] {"", ""};
        String[] ccs = new String[]{};

        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        sendIntent.putExtra(Intent.EXTRA_CC, ccs);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "body");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(imageUri);
        // EXTRA_STREAM takes a list even for one image, because the action is the multiple-item
        // send.
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        sendIntent.setType("image/*");
        sendIntent.setType("message/rfc822");
        Intent.createChooser(sendIntent, "Choose Email Client");
        context.startActivity(sendIntent);
	}
	
	public static void shareImage(Activity context, Bitmap shareBitmap){
		try {
		// A null or recycled bitmap only shows the warning toast and returns, before anything is
		// written.
		if(shareBitmap==null||shareBitmap.isRecycled()){
			Toast.makeText(context,context.getResources().getString(R.string.warning_no_image),Toast.LENGTH_LONG).show();
			return;
		}
		String appName=AppPackages.getAppName(context.getPackageName());
		String saveImagePath=BitmapIoCache.putJPG(appName+".jpg", shareBitmap);
		// When putJPG returns a null path, nothing is shared.
		if(saveImagePath!=null){
			File imgFile = new  File(saveImagePath);
			Uri uri = Uri.fromFile(imgFile);
			if(uri==null){
				
			}else{
				shareImageFromUri(context, uri);
			}
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
}
