/*
 * Lets the user reorder and delete sticker groups, or brush sticker groups when the "type" extra
 * is not "sticker". The list shown is built from store entries that are local, or not purchased,
 * downloaded or free; the SortAdapter delete callback moves entries from reList to deleteList, and
 * an ItemTouchHelper reorders reList on long-press drag while row 0 stays fixed. The confirm
 * button deletes the files of removed groups, merges the new order into the list file at
 * StickerDownloader.getListPath(), and sets ActivityFlags.resultPending and refreshAll so
 * StickerForNewFragment reloads in onResume, then finishes.
 */
package mobi.alriro.newsticker.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.Utils.TextFileIo;
import midatix.github.com.base_libs.activity.ActivityFlags;
import midatix.github.com.base_libs.activity.BrushStickerStore;
import midatix.github.com.base_libs.activity.LayoutUtils;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.download.StickerDownloader;
import midatix.github.com.base_libs.sticker.StickerStore;
import midatix.github.com.base_libs.items.BannerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import logging.Logger;

import mobi.alriro.module_bgview.newbgview.SortAdapter;
import mobi.alriro.newsticker.AppResources;

public class StickerSortActivity extends BaseActivity {
    private List<NewBannerBean> reList;
    private List<NewBannerBean> deleteList;


    private RecyclerView myrec;
    private SortAdapter adapter;
    private String type;
    private ItemTouchHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_bg_sort);
        // On a notched screen the root is pushed down by the status bar height.
        if (LayoutUtils.hasNotch(this)) {
            View sort_rootview = findViewById(AppResources. id.sort_rootview);
            sort_rootview.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        }
        type = getIntent().getStringExtra("type");
        //点击确定
        findViewById(AppResources.id.sort_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon is put in front, so the order is reversed and every entry ends with a
                // comma: reList [a, b] gives "b,a,". Entries with icon "color" are skipped.
                String temp = "";
                for (int i = 0; i < reList.size(); i++) {
                    if(!reList.get(i).getIcon().equals("color")){
                        temp=reList.get(i).getIcon()+","+temp;
                    }

                }
                Logger.log("param " + temp);
                // With no icons nothing is deleted or saved and the screen stays open.
                if (TextUtils.isEmpty(temp)) {
                    return;
                }
                for (int i = 0; i < deleteList.size(); i++) {
                    try {
                        // Each removed group's file is deleted on its own; a failure is printed
                        // and the loop goes on.
                        TextFileIo.deleteFile(StickerDownloader.basePath + "/photocollage//.stickers/"+deleteList.get(i).getIcon());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                String old = TextFileIo.readFile(StickerDownloader.getListPath());
                String finalStr;
                if (TextUtils.isEmpty(old)) {

                    // With no saved list, the reversed order from temp is written as it is.
                    finalStr=temp;


                }else {

                    // Each icon is removed from the old list and appended at the end, so the icons
                    // from temp end up last in temp's order. Starting from old "x,a,b," and temp
                    // "b,a,", the result is "x,b,a,". Entries are compared whole, and the icons of
                    // deleted groups are dropped from the old list.
                    String[] split = temp.split(",");

                    // Copied into an ArrayList because the list from Arrays.asList is fixed size
                    // and removeAll would throw on it.
                    List<String> keep = new ArrayList<>(Arrays.asList(old.split(",")));
                    keep.removeAll(Arrays.asList(split));
                    for (int i = 0; i < deleteList.size(); i++) {
                        keep.removeAll(Collections.singleton(deleteList.get(i).getIcon()));
                    }
                    finalStr="";
                    for (int i = 0; i < keep.size(); i++) {
                        // Empty entries, such as one from a doubled comma, are dropped.
                        if (!keep.get(i).isEmpty()) {
                            finalStr=finalStr+keep.get(i)+",";
                        }
                    }
                    for (int i = 0; i < split.length; i++) {
                        finalStr=finalStr+split[i]+",";
                    }
                }
                TextFileIo.writeFile(finalStr, StickerDownloader.getListPath());
                //排序后要更新资源列表
                ActivityFlags.resultPending=true;
                ActivityFlags.refreshAll=true;
               finish();

            }
        });
        TextView title = findViewById(AppResources. id.sort_title);

        title.setText(getResources().getString(AppResources.string.sort_manage));

        myrec = findViewById(AppResources.id.myrec);



        reList=new ArrayList<>();
        // Any other value of "type", null included, lists the brush sticker store.
        if ("sticker".equals(type)) {
            for (int i = 0; i < StickerStore.getStickers(this).size(); i++) {
                NewBannerBean bean = ((BannerItem) StickerStore.getStickers(this).get(i)).getBanner();
                // && binds tighter than ||, so a bean is listed if it is local, or if it is
                // neither purchased, downloaded nor free.
                if(bean.isLocal()||!StickerStore.isPurchased(bean) && !StickerStore.isDownloaded(bean) && !StickerStore.isFree(bean)) {
                    if(bean.getIcon().equals("foto")){
                        reList.add(bean);
                    }else {
                        reList.add(bean);}

                }
            }
        } else {
            for (int i = 0; i < BrushStickerStore.getBrushStickers(this).size(); i++) {
                NewBannerBean bean = ((BannerItem) BrushStickerStore.getBrushStickers(this).get(i)).getBanner();
                if(bean.isLocal()||!StickerStore.isPurchased(bean) && !StickerStore.isDownloaded(bean) && !StickerStore.isFree(bean)) {
                    if(bean.getIcon().equals("brush_light")){
                        reList.add(bean);
                    }else {
                        reList.add(bean);}

                }
            }
        }
        for (int i = 0; i < reList.size(); i++) {
            Logger.log("reList " + reList.get(i).getIcon());

        }
        Logger.log("bean " + reList.size());

        adapter = new SortAdapter(this, reList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        myrec.setLayoutManager(linearLayoutManager);
        myrec.setAdapter(adapter);
        // Created before any delete callback can fire, since those only come from user taps after
        // onCreate.
        deleteList=new ArrayList<>();
        adapter.setOnDeleteListener(new SortAdapter.OnDeleteListener() {

            @Override
            public void clickDelete(int pos, NewBannerBean bean) {
                // Removes every entry with the same icon, adding the bean to deleteList once per
                // entry removed.
                Iterator<NewBannerBean> iterator = reList.iterator();
                while (iterator.hasNext()) {
                    NewBannerBean next = iterator.next();
                    if (next.getIcon().equals(bean.getIcon())) {
                        iterator.remove();
                        deleteList.add(bean);

                    }

                }
                adapter.notifyDataSetChanged();

            }


        });


        // Null only on the first create, so the helper is attached once.
        if (helper == null) {
            helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                   //获取滑动方向和拖拽方向
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                    // Row 0 gets no drag or swipe flags, so it can't be picked up; onMove also
                    // refuses moves onto row 0.
                    if(viewHolder.getLayoutPosition() ==0){
                        int swipeFlags = 0;
                        int dragFlags = 0;
                        return makeMovementFlags(dragFlags, swipeFlags);
                    }else {
                        int swipeFlags = 0;
                        int dragFlags = 0;
                        // This screen uses a LinearLayoutManager, so only up and down drags apply;
                        // swiping is off in both cases.
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            //网格管理者的拖拽参数
                            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                            swipeFlags = 0;
                        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            //线性管理者的拖拽参数
                            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                            swipeFlags = 0;
                        }
                        return makeMovementFlags(dragFlags, swipeFlags);

                    }
                }
                //拖动时调用
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    if(target.getLayoutPosition()==0||(viewHolder.getLayoutPosition() ==0)){
                        return false;}
                    //获取当前拖动的item位置
                    int originPosition = viewHolder.getAdapterPosition();
                    int targetPosition = target.getAdapterPosition();
                    //开始替换拖动的位置
                    if (originPosition < targetPosition) {
                        for (int i = originPosition; i < targetPosition; i++) {
                            Logger.log("数据交换 " + i + "," + (i + 1));
                            Collections.swap(reList, i, i + 1);

                        }

                    } else {
                        for (int i = originPosition; i > targetPosition; i--) {
                            Logger.log("数据交换 " + i + "," + (i - 1));

                            Collections.swap(reList, i, i - 1);
                        }

                    }
                    adapter.notifyItemMoved(originPosition, targetPosition);
                    return true;
                }




                //执行侧滑
                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    //是否支持item侧滑
                    return super.isItemViewSwipeEnabled();
                }
                //选中item高亮显示
                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // A picked-up row shrinks to 92% around its center, and fillAfter keeps it at
                    // that size while it is dragged.
                    if(actionState!=ItemTouchHelper.ACTION_STATE_IDLE ){
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1f,
                                0.92f, 1f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(200);
                        scaleAnimation.setFillAfter(true);
                        viewHolder.itemView.setAnimation(scaleAnimation);
                        scaleAnimation.startNow();
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }
                //释放或者取消后还原
                @Override
                public void clearView(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // Clears any background, scales the row back to full size over 100 ms, then
                    // rebinds all rows 200 ms later, after that animation has ended.
                    viewHolder.itemView.setBackgroundColor(0);

                    ScaleAnimation scaleAnimation = new ScaleAnimation( 0.92f,1f, 0.92f,1f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(100);
                    scaleAnimation.setFillAfter(true);
                    viewHolder.itemView.setAnimation(scaleAnimation);
                    scaleAnimation.startNow();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    } , 200);

                }
                //绘制item的时候调用
                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                }


                //长按可拖拽
                @Override
                public boolean isLongPressDragEnabled() {

                    // Dragging starts on long press; no drag handle is needed.
                    return true;
                }
            });

            //将helper绑定
            helper.attachToRecyclerView(myrec);}
    }
}
