package com.isseiaoki.simplecropview.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import app.common.AppConfig;
import bitmapstore.BitmapSaver;
import mobi.alriro.common.crop.CropRec;

/**
 * The crop screen: crops AppConfig.editingBitmap to the ratio picked in the crop bar and hands the
 * result back through the adjust file (BitmapSaver, AppConfig.adjustPicFileName), with
 * CropImageView.a1 the part of the picture that was kept and no shape outline (b1).
 */
public class CropActivity extends AppCompatActivity {
    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nothing to edit, the screen closes at once and sets no result.
        if (AppConfig.editingBitmap == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropImageView(this);
        cropView.setImageBitmap(AppConfig.editingBitmap);
        // Height 0 with weight 1 gives the crop view all the height the ratio bar and button
        // leave.
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        CropRec ratioBar = new CropRec(this, false);
        // Each pick sets the crop frame's ratio to res.getX() : res.getY().
        ratioBar.setSettingItem(res -> cropView.setCropRatio(res.getX(), res.getY()));
        root.addView(ratioBar);
        TextView done = new TextView(this);
        done.setText(android.R.string.ok);
        done.setGravity(Gravity.CENTER);
        // Minimum height is 48 dp; on a density-3 screen that is 144 px.
        done.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        done.setOnClickListener(v -> saveCrop());
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void saveCrop() {
        Bitmap result = cropView.getCroppedBitmap();
        // The picture is saved before setResult and finish, since the caller reads it from this
        // file rather than from the Intent.
        BitmapSaver.save(AppConfig.adjustPicFileName, result);
        // This stores a copy of getFrame(), so later changes to that rect do not reach the stored
        // one.
        CropImageView.a1 = new Rect(cropView.getFrame());
        CropImageView.b1 = null;
        // The caller reads results only when an Intent comes back; the picture itself is in the adjust file.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
