/*
 * Builds one long picture from a list of picked image URIs and lets the user reorder, delete and
 * add images in a slide-down grid panel, toggle borders, preview, open the editor and save. The
 * image list is the shared GalleryActivity.uriList. Each change to it is mirrored into
 * NewLongPicView by index (removeImage, moveImage, addImage) so the grid and the long picture keep
 * the same order. onCreate resets the view's static data, shows the first-run guide, then calls
 * init to wire views and hand the list to the view after layout, and setupAdapter to build the
 * grid. The process dialog is dismissed in onLoadDone, which also sets loadDone and passes the
 * view's static preview data to the preview panel. Saving renders the bitmap on a worker thread,
 * publishes it through AppConfig, SwapBitmap and an EventBus map, then opens ShareActivity.
 */
package com.example.module_longpic;

import adapters.LongPicImageAdapter;

import app.common.AppConfig;
import app.common.FileUtils;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;

import longpic.Drawables;
import longpic.Ids;
import longpic.Layouts;

import app.res.ColorResIds;
import app.res.StringRes;

import midatix.github.com.base_libs.activity.base.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import mobi.alriro.common.activity.GalleryActivity;
import com.example.module_longpic.view.NewLongPicPreviewView;
import com.example.module_longpic.view.NewLongPicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.swap.SwapBitmap;

import org.greenrobot.eventbus.EventBus;

public class NewLongPicActivity extends BaseActivity {


    private NewLongPicView longPicView;
    private TextView countText;
    private RecyclerView picRecyclerView;
    private LongPicImageAdapter adapter;
    /**
     * Holds the same object as GalleryActivity.uriList, assigned in onCreate, so every add, remove
     * and move here is also seen through that static field.
     */
    private ArrayList uriList;
    private View toolsView;
    private View bottomPanel;
    private View previewButton;
    private View hidePreviewButton;
    private ImageView borderToggle;
    private View doneButton;
    private View previewPanel;
    private com.example.module_longpic.view.NewLongPicPreviewView previewView;
    private View openPanelButton;
    private View closePanelButton;
    private View maskView;
    private View backButton;
    private View saveButton;
    private View editButton;
    private View guideAnchor;
    /**
     * Set only in onLoadDone. When the guide is closed it decides whether to hide guideAnchor
     * (load finished) or show the process dialog on it (still loading).
     */
    private boolean loadDone;

    /**
     * Shows the guide overlay unless the preference flag is already true. The flag is written when
     * the guide is closed, so the guide appears at most until the first close.
     */
    private void showGuideIfNeeded() {

        boolean firstShow = false;
        try {
            // A failed read leaves firstShow false, so the guide is shown rather than skipped.
            firstShow = (boolean) PrefsUtils.get(this, "show_long_pic_guide", "show_long_pic_guide",false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!firstShow) {
            View guideView = findViewById(Ids.guide_layout);
            if (guideView != null) {
                LottieAnimationView guideAnimation = findViewById(Ids.guide_animation);
                TextView guideTextOne = findViewById(Ids.guide_title);
                TextView guideTextTwo = findViewById(Ids.guide_message);
                View guideCloseButton = findViewById(Ids.guide_close);
                guideTextOne.setTypeface(AppConfig.titleTypeface);
                guideTextTwo.setTypeface(AppConfig.textTypeface);
                guideCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Fades the guide out over 100 ms before hiding it. On first run init
                        // skipped the process dialog because the flag was still false, so the
                        // dialog is shown here if the images are still loading.
                        ViewCompat.animate(guideView).alpha(0f).setDuration(100).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                guideView.setVisibility(View.GONE);
                                if (loadDone){
                                    guideAnchor.setVisibility(View.GONE);
                                }else {
                                    NewLongPicActivity.this.showProcessDialog();
                                    NewLongPicActivity.this.showProcessDialog(guideAnchor,0,0);
                                }
                            }
                        });


                        // Written at click time rather than in the end action, so the guide is
                        // marked as seen even if the fade never completes.
                        PrefsUtils.put(NewLongPicActivity.this, "show_long_pic_guide","show_long_pic_guide",true);
                    }
                });
                // A repeat count of -1 makes the Lottie animation loop until the view goes away.
                guideAnimation.setRepeatCount(-1);
                guideAnimation.setAnimation("lottie/guide_long_pic_2.json");
                guideAnimation.playAnimation();
                guideView.setAlpha(1);
                guideView.setVisibility(View.VISIBLE);
                // The guide covers the screen, so no progress dialog should show over it; init,
                // which can show one, runs after this method.
                NewLongPicActivity.this.dismissProcessDialog();

            }
            return;
        }

    }


    /**
     * The last adapter position is neither draggable nor a drop target, so it stays at the end of
     * the grid. Every other item can be dragged in all four directions.
     */
    private void setupAdapter() {
        adapter = new LongPicImageAdapter(uriList, this);
        adapter.setOnItemClickListener(new LongPicImageAdapter.OnItemClickListener() {
            @Override
            public void onAddClick() {
                addimg();
            }

            @Override
            public void onDeleteClick(Uri uri) {
                try {
                    // The index is read before removal because the uri is no longer in the list
                    // afterwards. The same index then drives both the grid removal and
                    // longPicView.removeImage.
                    int i=uriList.indexOf(uri);
                    uriList.remove(uri);
                    updateCountText();
                    adapter.notifyItemRemoved(i);
                    longPicView.removeImage(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while keeping the list, grid and view in step ends the screen
                    // with an error toast.
                    showErrorAndFinish();
                }
            }
        });
        AppConfig.setupGridLayout(picRecyclerView, midatix.github.com.base_libs.activity.LayoutUtils.isTablet(this) ? 7 : 4, 12);
        picRecyclerView.setAdapter(adapter);
        //使adapter生效，第一个参数指定我们的recyclerView，第二个是处理recyclerView 的拖动功能的接口
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    /**
                     * 指定拖动的方向：上下左右
                     */
                    @Override
                    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                        // No flags means the last position cannot be picked up at all. Swipe flags
                        // are always 0, which is why onSwiped is empty.
                        if (viewHolder.getLayoutPosition() == adapter.getItemCount() - 1) {
                            return makeMovementFlags(0, 0);
                        } else {
                            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                            int swipeFlags = 0;
                            return makeMovementFlags(dragFlags, swipeFlags);
                        }
                    }

                    @Override
                    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                        // Both ends are checked so nothing moves into or out of the last slot.
                        if (target.getLayoutPosition() == adapter.getItemCount() - 1 || viewHolder.getLayoutPosition() == adapter.getItemCount() - 1) {
                            return false;
                        }
                        int oldPosition = viewHolder.getAdapterPosition();
                        int newPosition = target.getAdapterPosition();

                        // The move is remove-then-insert. For example, moving 0 to 2 in [A,B,C,D]
                        // removes A to give [B,C,D], then inserts it at 2 to give [B,C,A,D]. This
                        // matches notifyItemMoved(0,2), and the same pair goes to
                        // longPicView.moveImage.
                        Uri picBean = (Uri) uriList.get(oldPosition);
                        uriList.remove(oldPosition);
                        uriList.add(newPosition, picBean);
                        longPicView.moveImage(oldPosition,newPosition);
                        adapter.notifyItemMoved(oldPosition, newPosition);
                        return true;
                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    }

                    /**
                     * 设置点击放大移动的移位
                     *
                     * @param actionState
                     */
                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        // The dragged item grows to 1.1 while held, and clearView restores 1.0.
                        // The idle check matters because ItemTouchHelper passes a null viewHolder
                        // in the idle state.
                        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                            viewHolder.itemView.setScaleX(1.1f);
                            viewHolder.itemView.setScaleY(1.1f);

                        }
                        super.onSelectedChanged(viewHolder, actionState);
                    }

                    @Override
                    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);
                        viewHolder.itemView.setScaleX(1.0f);
                        viewHolder.itemView.setScaleY(1.0f);

                    }

                });
        itemTouchHelper.attachToRecyclerView(picRecyclerView);
        // Posted so the panel has been measured. It starts translated up by its full height,
        // hidden above its slot, and setBottomPanelShown(true) animates it down to 0.
        bottomPanel.post(new Runnable() {
            @Override
            public void run() {
                int height = bottomPanel.getMeasuredHeight();
                bottomPanel.setTranslationY(-height);
                bottomPanel.setVisibility(View.VISIBLE);
            }
        });

    }

    private void onPreviewCloseClick(View v) {
        setPreviewVisible(false);
    }

    /**
     * Posts the toast and finish to the UI thread, so callers on any thread can use it.
     */
    private void showErrorAndFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NewLongPicActivity.this, StringRes.image_error, Toast.LENGTH_SHORT).show();
                NewLongPicActivity.this.finish();
            }
        });
    }

    private void updateCountText() {
        // With 5 images the text is "5 " followed by the suffix string.
        countText.setText(uriList.size() + " " + getString(StringRes.pic_count_suffix));
    }

    /**
     * A translation of 0 means shown and minus the measured height means hidden. onKeyDown tests
     * translationY == 0 to decide whether back should close the panel. The mask is visible only
     * while the panel is, so a tap outside closes it.
     */
    private void setBottomPanelShown(boolean isShown) {
        ViewCompat.animate(bottomPanel)
                .translationY(isShown ? 0 : -bottomPanel.getMeasuredHeight());
        maskView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    /**
     * true means edit mode: tools, border toggle and preview button hide and the done button
     * appears. onKeyDown uses the done button's visibility to detect edit mode.
     */
    private void setToolsVisible(boolean show) {
        toolsView.setVisibility(show ? View.GONE : View.VISIBLE);
        borderToggle.setVisibility(show ? View.GONE : View.VISIBLE);
        previewButton.setVisibility(show ? View.GONE : View.VISIBLE);
        doneButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * The border width is pushed each time the panel opens, so the preview follows the current
     * toggle. Hiding uses INVISIBLE, and back-key handling checks only for VISIBLE.
     */
    private void setPreviewVisible(boolean show) {
        if (show) {
            previewView.updateBorder(longPicView.getBorderWidth());
            previewPanel.setVisibility(View.VISIBLE);
        } else {
            previewPanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    private void addimg() {
        // At the limit a toast is shown instead of the gallery. Every literal "15" in the tip is
        // replaced by the real maximum, so with a maximum of 20 "15 pictures" would read "20
        // pictures".
        if (uriList.size() >= AppConfig.defaultMaxCount) {
            Toast.makeText(NewLongPicActivity.this, getString(StringRes.max_pic_tip).replace("" + 15, "" + AppConfig.defaultMaxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(NewLongPicActivity.this, GalleryActivity.class);
            intent.putExtra("start_activity_key", 3);
            intent.putExtra("start_activity_from_other", true);
            intent.putExtra("AD", false);
            intent.putExtra("key_theme_add_pic", true);

            // Request code 3570 is the only one onActivityResult acts on.
            startActivityForResult(intent, 3570);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化
    private void init() {
        previewPanel = findViewById(Ids.preview_layout);
        previewView = findViewById(Ids.preview_view);
        previewButton = findViewById(Ids.preview_button);
        hidePreviewButton = findViewById(Ids.preview_close);
        guideAnchor = findViewById(Ids.guide_anchor);
        previewButton.setOnClickListener(v -> setPreviewVisible(true));
        hidePreviewButton.setOnClickListener(v ->onPreviewCloseClick(v));

        borderToggle = findViewById(Ids.border_toggle);
        doneButton = findViewById(Ids.done_button);

        bottomPanel = findViewById(Ids.bottom_panel);
        closePanelButton = findViewById(Ids.close_panel_button);
        picRecyclerView = findViewById(Ids.pic_recycler);
        toolsView = findViewById(Ids.tools_layout);
        backButton = findViewById(Ids.back_button);
        editButton = findViewById(Ids.edit_button);
        openPanelButton = findViewById(Ids.open_panel_button);
        saveButton = findViewById(Ids.save_button);
        longPicView = findViewById(Ids.long_pic_view);
        countText = findViewById(Ids.count_text);
        // The count is filled from the list right away, before the long picture finishes loading.
        updateCountText();
        openPanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomPanelShown(true);
            }
        });
        maskView = findViewById(Ids.mask_view);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomPanelShown(false);
            }
        });
        closePanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomPanelShown(false);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longPicView.exitEditMode();
            }
        });
        longPicView.setLongPicListener(new NewLongPicView.LongPicListener() {
            @Override
            public void onEditEnd() {
                setToolsVisible(false);
            }

            @Override
            public void onEditStart() {
                setToolsVisible(true);
            }

            // Ends loading and copies the view's static preview images, rects and size into the
            // preview panel. A failure there goes through onError, which closes the screen.
            @Override
            public void onLoadDone() {
                dismissProcessDialog();
                loadDone = true;
                try {
                    previewView.setPreviewData(NewLongPicView.previewImages, NewLongPicView.previewRects, NewLongPicView.previewWidth, NewLongPicView.previewHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError();
                }
            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onError() {
                showErrorAndFinish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no images there is nothing to render, so the click does nothing.
                if (uriList.size() == 0) {
                    return;
                }
                if (longPicView != null) {
                    // The result bitmap is built before the share screen opens, which takes it
                    // from SwapBitmap; the doSave event and the shared AppConfig fields follow.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = null;
                                // Runs on the worker thread. The finally block runs on every path,
                                // including the early return for a null bitmap and a caught
                                // exception, so the share screen opens in each case.
                                bitmap = longPicView.getResultBitmap();
                                if (bitmap == null) {
                                    return;
                                }
                                // saveFinished is reset before the doSave map is posted, and the
                                // bitmap is stored both in AppConfig.shareBitmap and
                                // SwapBitmap.swapIn before ShareActivity starts.
                                AppConfig.shareBitmap = bitmap;
                                SwapBitmap.swapIn = bitmap;
                                AppConfig.saveFinished = false;
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", "doSave");
                                EventBus.getDefault().post(map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(NewLongPicActivity.this, ShareActivity.class);
                                        intent.putExtra("islongpic", true);

                                        // onActivityResult does nothing for code 1112, since it
                                        // only handles 3570 with RESULT_OK.
                                        startActivityForResult(intent, 1112);
                                    }
                                });
                            }

                        }
                    }).start();

                }
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uriList.size() == 0) {
                    return;
                }
                // The border width is truncated to int, so 12.7 becomes 12. The scroll offset
                // excludes the holder area.
                float borderWidth = longPicView.getBorderWidth();
                NewLongEditActivity.start2(NewLongPicActivity.this, longPicView.getScrollYWithoutHolder(), (int) borderWidth);
            }
        });
        borderToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view's current border state and sets the icon to match the new value.
                boolean enableBorder = longPicView.isBorderEnabled();
                enableBorder = !enableBorder;
                longPicView.setBorder(enableBorder);
                borderToggle.setImageResource(enableBorder ? Drawables.ic_border_on : Drawables.ic_border_off);
            }
        });


        // The dialog is shown here only once the guide has been seen. On first run the guide's
        // close handler shows it instead, if loading is still running.
        if ((boolean) PrefsUtils.get(this, "show_long_pic_guide", "show_long_pic_guide", false)) {
            NewLongPicActivity.this.showProcessDialog();
            NewLongPicActivity.this.showProcessDialog(guideAnchor, 0, 0);
        }

        // Posted so the view is laid out before it receives the list. Completion or failure comes
        // back through onLoadDone or onError.
        longPicView.post(new Runnable() {
            @Override
            public void run() {
                longPicView.setUriList(uriList);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick with no data returns before the request code is checked.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3570) {
                Uri uri;

                try {
                    // Any result whose string contains "content" is resolved to a file and
                    // rewrapped as a file URI, while other URIs are used unchanged. Any exception
                    // here, including a null getData, shows the add-failed toast.
                    if (data.getData().toString().contains("content")) {
                        uri = Uri.fromFile(FileUtils.getFileFromUri(this, data.getData()));
                    } else {
                        uri = data.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(NewLongPicActivity.this, StringRes.add_pic_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!GalleryActivity.isValidImage(uri)) {
                    Toast.makeText(NewLongPicActivity.this, StringRes.image_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new image goes to the end of both the view and the list.
                // notifyDataSetChanged rebinds the whole grid, so the last position moves with it.
                longPicView.addImage(uri);
                uriList.add(uri);
                adapter.notifyDataSetChanged();
                updateCountText();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NewLongPicView keeps its preview data in static fields. These are cleared on entry and
        // again in onDestroy, so each screen starts from empty data.
        NewLongPicView.clearData();
        setContentView(Layouts.activity_new_long_pic);
        //设置底部导航颜色
        getWindow().setNavigationBarColor(getColor(ColorResIds.navigation_bar_color));
        // Must be assigned before init, whose updateCountText reads the list size.
        uriList = GalleryActivity.uriList;

        // The guide runs before init, so its dismissProcessDialog runs before any dialog exists.
        // init reads the same flag to decide whether to show the dialog.
        showGuideIfNeeded();

        init();
        setupAdapter();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewLongPicView.clearData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the preview first, then leaves edit mode, then hides an open panel, and
        // otherwise finishes. It always returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (previewPanel.getVisibility() == View.VISIBLE) {
                setPreviewVisible(false);
                return false;
            }  else if (doneButton.getVisibility() == View.VISIBLE) {
                longPicView.exitEditMode();
            return false;

        } else {
                if (bottomPanel.getTranslationY() == 0) {
                    setBottomPanelShown(false);
                    return false;
                }
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void paddingRootView() {
        super.paddingRootView();
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.status_bar_color);

        // The root is padded by the status bar height, falling back to 42 dp when the reported
        // height is 0.
        int holderSize = StatusBarUtil.getStatusBarHeight(this);
        if (holderSize == 0) {
            holderSize = AppConfig.dpToPx(42);
        }
        findViewById(Ids.root_layout).setPadding(0, holderSize, 0, 0);
    }
}
