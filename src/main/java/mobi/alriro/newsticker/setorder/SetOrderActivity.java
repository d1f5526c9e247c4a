/*
 * Shows the banner entries in a vertical list, lets the user reorder them by long-press dragging,
 * and saves the new order. onCreate starts DataTask, which builds one Bean_order per catalog item
 * off the main thread and arranges them by the stored order string. When it finishes, init is
 * posted to the main thread to set up the list, the drag helper and the save button, and to show a
 * one-time hint popup. Drags reorder redatas in place. The save button turns redatas back into an
 * order string and writes it only when it differs from the loaded one. onDestroy detaches and
 * clears the adapter, beans, popup, task and handler.
 */
package mobi.alriro.newsticker.setorder;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.resources.res.BannerRes;

public class SetOrderActivity extends FragmentActivityTemplate {
    /**
     * Beans in catalog index order; the stored order's entries index into this list.
     */
    private List<Bean_order> datas;
    private OrderAdapter adapter;
    private Handler handler=new Handler();
    private ProgressBar progressBar;
    PopupWindow popupWindow;
    private RecyclerView myrec;
    View contentView2;
    /**
     * The same bean objects as datas, in display order; the adapter shows this list and drags swap
     * its elements.
     */
    private List<Bean_order> redatas;
    /**
     * Order string as loaded, compared against the rebuilt string on save.
     */
    private String oldorder;
    DataTask task;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_order);
        progressBar=(ProgressBar)findViewById(R.id.pro);
        init2();
    }

    /**
     * Reads true until the hint image has been tapped, because that tap is the only place the flag
     * is written false.
     */
    private  boolean isfirstin(){
        SharedPreferences settings = getSharedPreferences(OrderList.ListOrder, MODE_PRIVATE);
        return  settings.getBoolean("firstin",true);
    }

    /**
     * If execute throws, the error is only printed, init never runs, and the progress bar stays
     * visible.
     */
    private  void init2(){
        task=new DataTask();
        try {
            task.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run on the main thread after DataTask has filled redatas, and only once, because
     * progressBar is nulled at the end.
     */
    private void init(){
        initrec();
        findViewById(R.id.btn_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redatas orders 2,0,1 give "2,0,1,"; the trailing comma yields no empty entry
                // when the string is split later.
                StringBuilder stringBuilder=new StringBuilder();
                for (Bean_order b : redatas) {
                    stringBuilder.append(b.getOrder()).append(",");
                }
                String s=stringBuilder.toString();
                stringBuilder.setLength(0);
                // The default "0,1,2,3,4,5,6,7,8" has no trailing comma, so an untouched default
                // order still differs from the rebuilt string and gets written.
                if(oldorder!=null){
                   if(!oldorder.equals(s)){
                       OrderList.setOrder(SetOrderActivity.this, s);
                   }
                }
                finish();
            }
        });
        progressBar.setVisibility(View.GONE);
        progressBar=null;
        if(isfirstin()){
            showpop();
        }
    }

    /**
     * The popup is built once and reused. Tapping the image dismisses it, stores firstin as false
     * and recycles the image; dismissing with back leaves the flag true, so the hint shows again
     * next time.
     */
    public void showpop() {
        if(popupWindow==null){
            contentView2 = LayoutInflater.from(this).inflate(
                    R.layout.pophand, null);
            popupWindow = new PopupWindow(contentView2);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            // Transparent, full-screen overlay with the hand image centred.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            final ImageView popimg=(ImageView)contentView2.findViewById(R.id.popimg);
            Glide.with(this).load(R.drawable.img_hand).into(popimg);
            popimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    SharedPreferences.Editor exercisesp = getSharedPreferences(OrderList.ListOrder, MODE_PRIVATE).edit();
                    exercisesp.putBoolean("firstin",false);
                    exercisesp.commit();
                    BitmapUtil.RecycleImageView(popimg);
                }
            });
        }
        popupWindow.showAtLocation(contentView2, Gravity.CENTER,0,0);

    }

    private void initrec() {
        myrec=(RecyclerView) findViewById(R.id.myrec);
        LinearLayoutManager msLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myrec.setLayoutManager(msLayoutManager);
        // The adapter holds redatas itself, so swaps made in onMove show up after the notify
        // calls.
        adapter=new OrderAdapter(this,redatas);

        helper=new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags;
                // GridLayoutManager is tested first because it extends LinearLayoutManager; here
                // the vertical linear manager yields UP and DOWN only, and swipe flags are 0.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                } else {
                    dragFlags = 0;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return super.isItemViewSwipeEnabled();
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {


                // Adjacent swaps shift the items in between instead of exchanging two entries.
                // Moving from 1 to 3 swaps (1,2) then (2,3): the dragged item lands at 3 and the
                // old items at 2 and 3 move up to 1 and 2.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(redatas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(redatas, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is dragged; clearView resets it to transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.crop_4f));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);
                // Rebinds every row once the drag ends, so each visible row matches its final
                // position.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        });
        helper.attachToRecyclerView(myrec);
        myrec.setAdapter(adapter);
    }

    ItemTouchHelper helper;
    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        try {
            if(myrec!=null){
                myrec.setAdapter(null);
            }
            if(adapter!=null){
                adapter.destory();
                adapter=null;
            }
            if(datas!=null&&datas.size()>0){
                for (Bean_order aData : datas) {
                    if (aData != null) {
                    aData.clear();
                    }
                }
            }
            // Redatas holds the same objects as datas, so clear runs on each bean from both loops.
            if(redatas!=null&&redatas.size()>0){
                for (Bean_order aData : redatas) {
                    if (aData != null) {
                        aData.clear();
                    }
                }
            }
            if(popupWindow!=null){
                if (contentView2 != null) {
                    contentView2.destroyDrawingCache();
                }
                contentView2=null;
                popupWindow=null;
            }
            // Cancelling stops initdate at its next isCancelled check and stops onPostExecute from
            // posting init.
            if(task!=null&&!task.isCancelled()){
                task.cancel(true);
            }
            // Drops a pending init post; the null handler also makes onPostExecute return early.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }catch (Exception e){
            e.printStackTrace();
        }
        System.gc();
        System.runFinalization();
        super.onDestroy();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back with the hint showing only closes the popup and keeps the activity
                    // open.
                    if(popupWindow!=null&&popupWindow.isShowing()){
                        KLog.e();
                        popupWindow.dismiss();
                        return false;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
        /**
         * Background loader; its results reach the main thread through fields that init reads
         * after the post.
         */
        class DataTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            initdate();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(isCancelled()||handler==null)
            return;
            // onPostExecute already runs on the main thread; the post defers init to a later
            // message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            });
        }

        /**
         * Bean i gets order i, banner drawable i, and the brush type of catalog entry i, so a
         * bean's order value is its catalog index.
         */
        private void initdate() {
            datas=new ArrayList<>();
            redatas=new ArrayList<>();
            for (int i=0;i< OrderList.getImgs(getApplicationContext()).size();i++){
                if(isCancelled())
                    return;
                Bean_order b=new Bean_order();
                b.setOrder(i);
                b.setBanner(OrderList.getImgs(getApplicationContext()).get(i));
                b.setTypeEnum(((BannerRes) OrderList.getReList(getApplicationContext()).get(i)).getTypeEnum(),SetOrderActivity.this);
                datas.add(b);
            }
            if(isCancelled())
                return;
            // The same order string is fetched twice, once to build the list and once to keep as
            // oldorder for the save comparison.
            String order = OrderList.getOrder(getApplicationContext());

            oldorder=OrderList.getOrder(getApplicationContext());
            // With no stored order, the catalog order is used as is.
            if(TextUtils.isEmpty(order)){
                if(isCancelled())
                    return;
                redatas.addAll(datas);
            } else {
                String[] split = order.split(",");
                for (String s : split) {
                    if(isCancelled())
                        return;
                    // Each entry is parsed as an index into datas, so "2,0,1," yields beans 2, 0
                    // and 1.
                    Bean_order bean_order = datas.get(Integer.valueOf(s));
                    redatas.add(bean_order);
                }
            }
        }
    }

}
