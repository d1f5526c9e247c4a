/*
 * Shows the saved DIY stickers in a three-column grid whose cell 0 adds a new one. Tapping a
 * sticker outside edit mode returns its full-size path in a string list under "data". Adding opens
 * the gallery. The picked image is first loaded by Glide into a hidden view; if it loads,
 * NewCutoutActivity is started with request code 4132, and the path it sends back is returned the
 * same way. A swipe on the list closes the screen only while the static AppConfig.defaultTrue
 * flag, maintained by the scroll listener, says the list rests at its top.
 */
package midatix.github.com.diy_sticker;

import app.common.ConfigReader;
import app.common.AppConfig;
import app.res.AnimRes;
import app.res.StringRes;
import app.common.ConfigReader.ConfigKey;
import resource.ResourceItem;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.diy_sticker.adapter.DiyStickerRecyAdapter;
import midatix.github.com.diy_sticker.slide.OnVerticalScrollListener;
import midatix.github.com.diy_sticker.slide.RecyclerItemClickListener;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

/**
 * DIY编辑列表界面
 */
public class NewDiystickerActivity extends BaseActivity {
    public static final int REQUESTDIYSTICKER = 0;
    /**
     * Result code when the screen closes without a choice.
     */
    public static final int DIY_CLOSE = 1044;
    /** The folder, under the app's storage folder, that holds the small copies of the saved DIY stickers. */
    public static final String NEW_SMALL_SAVE_LOCATION = AppConfig.diyStickerSmallPath;
    /**
     * Request code for the gallery pick.
     */
    public static final int GETPICTURE = 0;
    private RecyclerView diysicker_grid;
    private ImageView diysicker_topline;
    private DiyStickerRecyAdapter adapter;
    private FrameLayout contentPanel;
    private View diysticker_init;
    /**
     * Paths to return; each path is added just before setDataResult closes the screen.
     */
    private ArrayList<String> returndatas = new ArrayList<>();

    protected void openActivity(List<String> paths, Map<String, ResourceItem> resIdMap) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsTranslucentActivity = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_activity_diy_sicker);
        getWindow().setNavigationBarColor(Color.BLACK);
        // Stores false under ISSHOWDIY each time the screen opens.
        ConfigReader.putBoolean(this,ConfigKey.ISSHOWDIY,false);
        initview();
        initdata();
        initRcySlide();
    }

    //列表在顶部时，滑动手势关闭界面
    private void initRcySlide() {
        RecyclerView.OnItemTouchListener listener = new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }

                    @Override
                    public void onScroll(View view, int scrollType) {
                        // The flag is set true 100 ms after the list reaches its top and false on
                        // any other scroll, so the gesture closes the screen only from the top.
                        if (AppConfig.defaultTrue) {
                            finish();
                            overridePendingTransition(0, AnimRes.activity_exit);
                        }
                    }
                });
        diysicker_grid.addOnItemTouchListener(listener);
        diysicker_grid.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                //滚到最低
                AppConfig.defaultTrue = false;
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                // The 100 ms wait runs on a separate thread before the shared static flag is set.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                            AppConfig.defaultTrue = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                //滑倒最顶部
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                AppConfig.defaultTrue = false;
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                //向下滑动
                AppConfig.defaultTrue = false;
            }
        });
    }

    private void initdata() {
        //初始化适配器
        adapter = new DiyStickerRecyAdapter(this);
        diysicker_grid.setLayoutManager(new GridLayoutManager(this, 3));
        diysicker_grid.setAdapter(adapter);
        adapter.setOnItemMessageListener(new DiyStickerRecyAdapter.OnItemMessageListener() {

            @Override
            public void onItemMessageClick(int position) {
                // Position 0 shows the empty-state view; any other position hides it.
                if (position != 0) {
                    diysticker_init.setVisibility(View.GONE);
                } else {
                    diysticker_init.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setOnItemClickListener(new DiyStickerRecyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cell 0 is the add button, so sticker data sits one index lower. Position 3 maps
                // to data index 2, whose path has every "_small" removed to point at the full-size
                // file.
                if (position == 0) {
                    //添加新的diysticker
                    addNewItem();
                } else {
                    if (!adapter.isEditMode()) {
                        //返回所选贴纸
                        if (position - 1 < adapter.getData().size()) {
                            returndatas.add(adapter.getData().get(position - 1).getPath().replace("_small", ""));
                        }
                        setDataResult();
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new DiyStickerRecyAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press toggles edit mode; in edit mode, plain taps on stickers return
                // nothing.
                adapter.setEditMode(!adapter.isEditMode());
            }
        });

    }

    public void setDataResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", this.returndatas);
        // 设置返回数据
        NewDiystickerActivity.this.setResult(REQUESTDIYSTICKER, data);
        finish();
        overridePendingTransition(0, AnimRes.activity_exit);
    }


    private void addNewItem() {
        try {
            // A failure to start the picker is only logged.
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, GETPICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the presence of returned data and the request code are checked, not resultCode.
        if (intent != null && requestCode == GETPICTURE) {
            //扣图界面
            final Uri mImageCameraUri = intent.getData();
            // The image is loaded into a hidden view to confirm it decodes before cropping. Both
            // callbacks return false, so Glide goes on with its normal handling.
            com.bumptech.glide.Glide.with(this.getApplicationContext())
                    .load(mImageCameraUri)
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // The error toast appears only when the exception carries a message.
                            if (e != null && e.getMessage() != null) {
                                Toast.makeText(getApplicationContext(), getText(StringRes.error_tip), Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataOrigin, boolean b) {
                            Intent it = new Intent(NewDiystickerActivity.this.getApplicationContext(), NewCutoutActivity.class);
                            it.putExtra("uri", mImageCameraUri.toString());
                            it.putExtra("type", NewCutoutActivity.DIY.DIY.name());
                            NewDiystickerActivity.this.startActivityForResult(it, 4132);
                            return false;
                        }
                    }).into((ImageView) findViewById(R.id.nullimg_test));
        } else if (intent != null && requestCode == 4132) {
            // The cutout screen's "data" extra is appended and returned at once.
            returndatas.add(intent.getStringExtra("data"));
            setDataResult();
        }
    }

    private void initview() {
        contentPanel = (FrameLayout) findViewById(R.id.contentPanel);
        diysicker_topline = (ImageView) findViewById(R.id.diysicker_topline);
        diysicker_grid = (RecyclerView) findViewById(R.id.diysicker_grid);
        diysticker_init = findViewById(R.id.diysticker_init);
        diysticker_init.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewItem();
            }
        });
        diysicker_topline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
    }

    private void closeActivity() {
        //关闭当前activity
        setResult(DIY_CLOSE);
        finish();
        overridePendingTransition(0, AnimRes.activity_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes with DIY_CLOSE; returning false skips the default handling.
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty-state view shows only when the adapter holds no stickers. This is rechecked on
        // every resume.
        if (adapter.getData().size() == 0) {
            diysticker_init.setVisibility(View.VISIBLE);
        } else {
            diysticker_init.setVisibility(View.GONE);
        }
    }

}
