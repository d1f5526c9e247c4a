/*
 * Background picker panel for the collage editor: it inflates a layout with eleven background
 * thumbnails, a selection marker for each, and a blur strip backed by a horizontal RecyclerView.
 * Once setBgItemClickListener has been called, tapping a thumbnail sends a zero-based background
 * index to CollageOperationView and moves the single visible marker to that thumbnail. Two tab
 * icons toggle the bg container and the blur strip. The blur adapter is built lazily on the first
 * toggle, from the puzzle's image layouts and the listeners stored by then. dispose releases that
 * adapter if it was ever created.
 */
package mobi.alriro.fotocollage.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.fotocollage.R;
import mobi.alriro.fotocollage.activity.SysConfig;
import mobi.alriro.fotocollage.view.CollageOperationView;
import mobi.alriro.fotocollage.widget.adapters.BgImageBlurListAdapter;
import mobi.alriro.lib.collage.create.LayoutPuzzle;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class BgImageListView extends FrameLayout{

    private LinearLayout bg;
    private FrameLayout bg_item_layout;
    private LinearLayout bg_item;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BgImageBlurListAdapter bgImageBlurListAdapter;

    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_4;
    private ImageView img_5;
    private ImageView img_6;
    private ImageView img_7;
    private ImageView img_8;
    private ImageView img_9;
    private ImageView img_10;
    private ImageView img_11;
    private ImageView img_12;

    private ImageView img_select_1;
    private ImageView img_select_2;
    private ImageView img_select_4;
    private ImageView img_select_5;
    private ImageView img_select_6;
    private ImageView img_select_7;
    private ImageView img_select_8;
    private ImageView img_select_9;
    private ImageView img_select_10;
    private ImageView img_select_11;
    private ImageView img_select_12;
    /**
     * Holds all twenty-two thumbnails and markers only so the loop below can size them uniformly;
     * click wiring and marker selection use the individual fields instead.
     */
    private List<ImageView> list = new ArrayList<>();

    private ImageView img_bg_item;
    private ImageView img_blur_item;
    private RelativeLayout scroll_blur_layout;
    /**
     * Kept until the first blur-bar toggle creates the adapter; a listener set after that point
     * never reaches the adapter.
     */
    private BgImageBlurListAdapter.ClickBlurListener clickBlurListener;
    /**
     * Like clickBlurListener, read only once, when the adapter is constructed.
     */
    private CollageOperationView.CollageLoadingListener loadingListener;
    /**
     * May be null; the blur adapter then receives null in place of the puzzle's image layouts.
     */
    private LayoutPuzzle puzzle;

    public BgImageListView(Context context, LayoutPuzzle puzzle) {
        super(context);
        this.puzzle = puzzle;
        iniView();
    }

    private void iniView(){
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layoutInflater.inflate(R.layout.view_bg_image_list,this,true);
        bg_item = (LinearLayout) findViewById(R.id.bg_item);
        bg_item_layout = (FrameLayout) findViewById(R.id.bg_layout);
        bg = (LinearLayout) findViewById(R.id.bg);
        scroll_blur_layout = (RelativeLayout) findViewById(R.id.scroll_blur_layout);
        img_bg_item = (ImageView) findViewById(R.id.img_bg_item);
        img_blur_item = (ImageView) findViewById(R.id.img_blur_item);

        img_bg_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while bg is hidden, so tapping the tab that is already active does
                // nothing. The icon swap marks this tab as the pressed one.
                if (bg.getVisibility() == View.INVISIBLE){
                    img_bg_item.setImageResource(R.mipmap.bg_pressed);
                    img_blur_item.setImageResource(R.mipmap.blur);
                    bg.setVisibility(VISIBLE);
                    // The two handlers can only fire alternately, because each is guarded by bg's
                    // opposite visibility. Each accepted tap calls clickBlurBar once, so the blur
                    // strip flips each time bg does.
                    clickBlurBar();
                }
            }
        });
        img_blur_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bg.getVisibility() == View.VISIBLE){
                    img_bg_item.setImageResource(R.mipmap.bg);
                    img_blur_item.setImageResource(R.mipmap.blur_pressed);
                    bg.setVisibility(INVISIBLE);
                    clickBlurBar();
                }
            }
        });

        img_1 = (ImageView) findViewById(R.id.img_1);
        img_2 = (ImageView) findViewById(R.id.img_2);
        img_4 = (ImageView) findViewById(R.id.img_4);
        img_5 = (ImageView) findViewById(R.id.img_5);
        img_6 = (ImageView) findViewById(R.id.img_6);
        img_7 = (ImageView) findViewById(R.id.img_7);
        img_8 = (ImageView) findViewById(R.id.img_8);
        img_9 = (ImageView) findViewById(R.id.img_9);
        img_10 = (ImageView) findViewById(R.id.img_10);
        img_11 = (ImageView) findViewById(R.id.img_11);
        img_12 = (ImageView) findViewById(R.id.img_12);

        img_select_1 = (ImageView) findViewById(R.id.img_select_1);
        img_select_2 = (ImageView) findViewById(R.id.img_select_2);
        img_select_4 = (ImageView) findViewById(R.id.img_select_4);
        img_select_5 = (ImageView)findViewById(R.id.img_select_5);
        img_select_6 = (ImageView) findViewById(R.id.img_select_6);
        img_select_7 = (ImageView) findViewById(R.id.img_select_7);
        img_select_8 = (ImageView) findViewById(R.id.img_select_8);
        img_select_9 = (ImageView) findViewById(R.id.img_select_9);
        img_select_10 = (ImageView) findViewById(R.id.img_select_10);
        img_select_11 = (ImageView) findViewById(R.id.img_select_11);
        img_select_12 = (ImageView) findViewById(R.id.img_select_12);

        list.add(img_1);
        list.add(img_2);
        list.add(img_4);
        list.add(img_5);
        list.add(img_6);
        list.add(img_7);
        list.add(img_8);
        list.add(img_9);
        list.add(img_10);
        list.add(img_11);
        list.add(img_12);
        list.add(img_select_1);
        list.add(img_select_2);
        list.add(img_select_4);
        list.add(img_select_5);
        list.add(img_select_6);
        list.add(img_select_7);
        list.add(img_select_8);
        list.add(img_select_9);
        list.add(img_select_10);
        list.add(img_select_11);
        list.add(img_select_12);

        // Every icon becomes a square: 30dp on small screens and 35dp otherwise, as computed in
        // setIconPreviewSize.
        for (ImageView item : list){
            setIconPreviewSize(item);
        }

        LinearLayout.LayoutParams bgItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin shrinks from 30dp to 5dp on small screens; both containers get the same
        // value.
        bgItemParams.topMargin = ScreenInfoUtil.dip2px(getContext(),SysConfig.isMinScreen() ? 5 : 30);
        bg_item.setLayoutParams(bgItemParams);

        LinearLayout.LayoutParams bgItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        bgItemLayoutParams.topMargin = ScreenInfoUtil.dip2px(getContext(),SysConfig.isMinScreen() ? 5 : 30);
        bg_item_layout.setLayoutParams(bgItemLayoutParams);

        // Only looked up here; its layout manager and adapter are attached on the first
        // clickBlurBar call.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public void setClickBlurListener(BgImageBlurListAdapter.ClickBlurListener clickBlurListener) {
        this.clickBlurListener = clickBlurListener;
    }

    public void setLoadingListener(CollageOperationView.CollageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * On the first call it builds the adapter and a horizontal LinearLayoutManager, attaches them,
     * and shows the strip. Every later call only flips the strip between VISIBLE and INVISIBLE and
     * keeps the existing adapter.
     */
    private void clickBlurBar() {
        if (bgImageBlurListAdapter == null) {
            if (puzzle != null) {
                bgImageBlurListAdapter = new BgImageBlurListAdapter(getContext(), puzzle.getImageLayouts(),loadingListener);
            } else {
                bgImageBlurListAdapter = new BgImageBlurListAdapter(getContext(), null,loadingListener);
            }
            // The click listener is captured at this moment; a later setClickBlurListener call
            // does not update this adapter.
            bgImageBlurListAdapter.setClickBlurListener(this.clickBlurListener);
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(bgImageBlurListAdapter);
            scroll_blur_layout.setVisibility(VISIBLE);
        } else {
            if (scroll_blur_layout.getVisibility() == VISIBLE){
                scroll_blur_layout.setVisibility(INVISIBLE);
            } else {
                scroll_blur_layout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Does nothing if the blur strip was never opened, since the adapter is only created in
     * clickBlurBar.
     */
    public void dispose() {
        if (bgImageBlurListAdapter != null) {
            bgImageBlurListAdapter.dispose();
        }
    }

    /**
     * Replaces the view's layout params with FrameLayout params: a centered square of 30dp on
     * small screens or 35dp otherwise, with 5dp left and right margins, all converted to pixels
     * through dip2px.
     */
    private void setIconPreviewSize(View itemView){
        LayoutParams lps = new LayoutParams(ScreenInfoUtil.dip2px(getContext(),SysConfig.isMinScreen() ? 30 : 35),
                ScreenInfoUtil.dip2px(getContext(),SysConfig.isMinScreen() ? 30 : 35));
        lps.gravity = Gravity.CENTER;
        lps.rightMargin = ScreenInfoUtil.dip2px(getContext(), 5);
        lps.leftMargin = ScreenInfoUtil.dip2px(getContext(), 5);
        itemView.setLayoutParams(lps);
    }

    /**
     * The constructor registers no handlers on the thumbnails, so this must be called before they
     * respond. Indices are positional, 0 to 10, while the view ids skip 3: img_1 sends 0, img_4
     * sends 2 and img_12 sends 10.
     */
    public void setBgItemClickListener(final CollageOperationView collageOperationView){

        img_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(0);
                showSelected(img_select_1);
            }
        });
        img_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(1);
                showSelected(img_select_2);
            }
        });
        img_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(2);
                showSelected(img_select_4);
            }
        });
        img_5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(3);
                showSelected(img_select_5);
            }
        });
        img_6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(4);
                showSelected(img_select_6);
            }
        });
        img_7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(5);
                showSelected(img_select_7);
            }
        });
        img_8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(6);
                showSelected(img_select_8);
            }
        });
        img_9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(7);
                showSelected(img_select_9);
            }
        });
        img_10.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(8);
                showSelected(img_select_10);
            }
        });
        img_11.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(9);
                showSelected(img_select_11);
            }
        });
        img_12.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collageOperationView.setBackground(10);
                showSelected(img_select_12);
            }
        });
    }


    /**
     * Hides every marker before showing the chosen one, so at most one marker is visible; v is
     * expected to be one of the img_select views.
     */
    private void showSelected(View v){
        img_select_1.setVisibility(INVISIBLE);
        img_select_2.setVisibility(INVISIBLE);
        img_select_4.setVisibility(INVISIBLE);
        img_select_5.setVisibility(INVISIBLE);
        img_select_6.setVisibility(INVISIBLE);
        img_select_7.setVisibility(INVISIBLE);
        img_select_8.setVisibility(INVISIBLE);
        img_select_9.setVisibility(INVISIBLE);
        img_select_10.setVisibility(INVISIBLE);
        img_select_11.setVisibility(INVISIBLE);
        img_select_12.setVisibility(INVISIBLE);
        v.setVisibility(VISIBLE);
    }
}
