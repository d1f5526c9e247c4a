/*
 * Start screen that shows a logo and a background over a collage button. The button opens
 * GalleryActivity in collage mode only when write-storage access is already granted; otherwise it
 * asks for that access. Both bitmaps are decoded from assets in onStart, scaled by device memory
 * class, and recycled in onStop, so they exist only while the screen is visible.
 */
package mobi.alriro.fotocollage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.instatextview.utils.SelectorImageView;

public class HomeActivity extends FragmentActivityTemplate{

    private Handler handler = new Handler();

    private SelectorImageView btnCollage;
    private ImageView bgImage;
    private ImageView logImage;

    private ViewPager viewPager;

    private boolean isPlay = true;
    private int playIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        iniActivity();
    }

    private void iniActivity() {
        logImage = (ImageView)findViewById(R.id.app_log_img);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        // Opens the gallery in collage mode without MAX_SELECT_PIC_KEY, so the gallery falls back
        // to its 15-image limit. Without access, a tap only triggers the request, and the user has
        // to tap again after granting.
        findViewById(R.id.btn_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermission()) {
                    Intent intent = new Intent(HomeActivity.this, GalleryActivity.class);
                    intent.putExtra(GalleryActivity.START_ACTIVITY_KEY, GalleryActivity.COLLAGE_ACTIVITY);

                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Decodes in onStart because onStop recycles both images. Coming back to this screen therefore
     * needs fresh bitmaps. When no memory flag is set, both views get null.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Bitmap logImageBt = null;
        Bitmap bgImageBitmap = null;

        // Large-memory devices decode the assets with no extra argument; middle and low memory
        // pass 2 and 4.
        if(FotoCollageApplication.islargeMemoryDevice){
            logImageBt = BitmapUtil.getImageFromAssetsFile(getResources(), "home/potocollage.png");
            bgImageBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "home/home.jpg");
        }else if (FotoCollageApplication.isMiddleMemoryDevice) {
            logImageBt = BitmapUtil.getImageFromAssetsFile(getResources(), "home/potocollage.png", 2);
            bgImageBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "home/home.jpg", 2);
        } else if (FotoCollageApplication.isLowMemoryDevice) {
            logImageBt = BitmapUtil.getImageFromAssetsFile(getResources(), "home/potocollage.png", 4);
            bgImageBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "home/home.jpg", 4);
        }
        logImage.setImageBitmap(logImageBt);
        bgImage.setImageBitmap(bgImageBitmap);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BitmapUtil.RecycleImageView(logImage);
        BitmapUtil.RecycleImageView(bgImage);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it prompts, with a
     * toast when a rationale is due, and returns false.
     */
    public boolean requestPermission() {
        if (ContextCompat.checkSelfPermission(HomeActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(HomeActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "please give me the permission", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
                return false;
            } else {
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    public static final int EXTERNAL_STORAGE_REQ_CODE = 10 ;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EXTERNAL_STORAGE_REQ_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {

                    // permission denied,Disable the
                    // functionality that depends on this permission.
                    finish();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
