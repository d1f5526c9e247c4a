/*
 * Hosts a photo-editing panel that switches between a filter strip and a fine-adjustment strip
 * over one source bitmap. Either setSrcBitmap variant loads the image and stores an unfiltered
 * copy under the shared cachename. It then builds the FilterBarView and the Adjustview and adds
 * them to recparent. Picking a new filter resets the adjustment list and re-renders from the
 * cached original through the ProcessDialog, while picking the same filter again opens a strength
 * slider. Adjustment taps open an AdjustBarLayoutFor200 in menuparent whose slider edits one
 * Bean_Myadjust entry and re-renders via FilterTask. setDialog must be called before any filter or
 * adjustment work, since those paths use the dialog without a null check.
 */
package mobi.alriro.common.view.AdjustFilterView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import midatix.github.com.base_libs.Bean_Myadjust;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.example.adjustmodle.adjust.AdjustBarLayoutFor200;
import com.example.adjustmodle.adjust.Adjustview;
import com.example.adjustmodle.adjust.MyadjustAdapter;
import midatix.github.com.base_libs.view.adjustbar.SeekBarView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.AdjustActivity;
import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.utils.AnimUtil;
import mobi.alriro.common.widget.FilterBarView;
import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.module_gpuimage.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;

/**
 * A RelativeLayout whose child views are created in two stages: init inflates the fixed layout,
 * and setSrcBitmap later adds the filter bar and the adjustment bar once an image is available.
 */
public class AdjustFilterView extends RelativeLayout {
    private FilterBarView filterView;
    private Adjustview adjustbar;
    private GPUFilterRes gpuFilterRes;
    /**
     * Index of the last filter chosen in the filter bar, compared with the next choice to tell a
     * new filter from a repeated tap.
     */
    private int filterPos;
    /**
     * Strength of the current filter as slider progress; it is reset to 100 on each new filter and
     * passed to FilterTask and to the dialog.
     */
    private int filterProgress;
     private ProcessDialog dialog;
    /**
     * Key under which the unfiltered source is stored in BitmapIoCache; filter changes and
     * strength changes read the original back from it rather than from srcBitmap.
     */
    private String cachename;
    private GPUFilterType ftype;//adjust要用到
    /**
     * Starts as the loaded image and is replaced by each filter result, so setFilter hands the
     * latest rendered bitmap to FilterTask.
     */
    private Bitmap srcBitmap;
    private Context context;
    private AdjustBarLayoutFor200 adjustBarLayout;
    /**
     * True while hidefor200 slides the slider out; the slider's enter and cancel buttons ignore
     * taps during that time.
     */
    private boolean isAnimation = false;
    private Handler handler;
    private View toorBar;//调色时候的topbar
    private View choosecolor;
    private View filter,adjust,btn_sure;
    /**
     * Starts equal to showtype_filter, so a first tap on the filter tab returns early in
     * setshowtype.
     */
    private int showtype=0;
    private int showtype_filter=0;
    private int showtype_adjust=1;
    private View btn_surecolor;
    private RelativeLayout menuparent;//放调节条的父布局
    private RelativeLayout recparent;
    /**
     * Adjustment entries shared with Adjustview; their positions are fixed by initadjustlist, with
     * 4 as the colour group and 8 to 10 as its red, green and blue entries.
     */
    private ArrayList<Bean_Myadjust> list;

    /**
     * The handler is stored before init and later passed to AnimUtil for every show and hide
     * animation.
     */
    public AdjustFilterView(Context context, Handler handler) {
        super(context);
        this.handler=handler;
        init();
    }

    public AdjustFilterView(Context context, AttributeSet attrs, int defStyleAttr, Handler handler) {
        super(context, attrs, defStyleAttr);
        this.handler=handler;
        init();
    }

    public AdjustFilterView(Context context, AttributeSet attrs, Handler handler) {
        super(context, attrs);
        this.handler=handler;
        init();
    }

    /**
     * Inflates the layout into this view and wires the tab and confirm buttons; adjustbar and
     * choosecolor do not exist yet, so the adjust tab and hidecolor depend on a setSrcBitmap call
     * having completed first.
     */
    private void init() {
         LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.adjustfilterview, this, true);

        // Child views and bitmap work below use the application context rather than this view's
        // own context.
        context=FotoCollageApplication.context;
        filter=findViewById(R.id.filter);
        adjust=findViewById(R.id.adjust);
        btn_sure=findViewById(R.id.btn_sure);
        toorBar=findViewById(R.id.toorBar);
        menuparent= (RelativeLayout) findViewById(R.id.menuparent);
        btn_surecolor=findViewById(R.id.btn_surecolor);
        recparent= (RelativeLayout) findViewById(R.id.recparent);

        // The key is read once here, so the static cachename must already be set when this view is
        // constructed.
        cachename= TemplateCollageActivity.cachename;//拿到唯一的标识

        btn_surecolor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidecolor();
            }
        });
        filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setshowtype(showtype_filter);
            }
        });
        adjust.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setshowtype(showtype_adjust);
            }
        });
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog, so setDialog must have been called
                // before it can be tapped.
                dialog.close();
            }
        });
    }

    /**
     * 设置要显示的 调色或者 滤镜';
     * @param type
     */
    private void setshowtype(int type){
        // Repeated taps on the tab already shown return here, so the show and hide animations do
        // not rerun.
        if(type==showtype){
            return;
        }
        if(type==showtype_filter){//是滤镜就把滤镜的滴点 滑块显示  把精修的隐藏
            filter.setAlpha(1.0f);
            adjust.setAlpha(0.2f);
            AnimUtil.viewhideanim(adjustbar,handler);//隐藏精修的
        }else{
            filter.setAlpha(0.2f);
            adjust.setAlpha(1.0f);
            // Made visible before the show animation because setSrcBitmap adds adjustbar as GONE.
            adjustbar.setVisibility(View.VISIBLE);
            AnimUtil.viewshowanim(adjustbar,handler);
        }
        this.showtype=type;
    }

    /**
     * Hides the colour toolbar and the red, green and blue picker that AdjustClick shows for
     * position 4; choosecolor is taken from adjustbar in setSrcBitmap.
     */
    public void hidecolor(){
        AnimUtil.viewhideanim(toorBar,handler);
        AnimUtil.viewhideanim(choosecolor,handler);
    }

    //设置dialog
    public void setDialog(final ProcessDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Loads the image from a Uri asynchronously with min passed to the cropper; all view building
     * happens in the crop callback, so filterView and adjustbar stay null until it finishes. A
     * null list is replaced by the default eleven entries before the crop starts.
     */
    public void setSrcBitmap(final Uri uri, final GPUFilterType type,final int min, final ArrayList<Bean_Myadjust> list) {//鉴于有可能有传uri进来，也有可能bitmap进来，设置两个函数
        this.list=list;
        if (this.list==null){
            initadjustlist();
        }
        this.ftype=type;
        AsyncBitmapCrop23 crop = new AsyncBitmapCrop23();
        crop.setData(context, uri,min);
        crop.setOnBitmapCropListener(new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                // A missing or recycled result returns here, so no filter bar or adjustment bar is
                // added.
                if(bitmap==null||bitmap.isRecycled())return;
                srcBitmap = bitmap;
                // Stores the unfiltered copy that later filter and strength changes read back by
                // cachename.
                BitmapIoCache.putRGB(cachename,srcBitmap);
                filterView = new FilterBarView(context, srcBitmap);
                filterView.setmListener(new OnFilterListener());
                filterView.selectFilter(type);
                filterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
                recparent.addView(filterView);

                // The adjustment bar and its click adapter are created only on the first call;
                // later calls reuse it and only replace the colour callbacks below.
                if(adjustbar==null) {
                    adjustbar = new Adjustview(context);
                    adjustbar.setAdapterOnClick(new MyAdapterClick(), AdjustFilterView.this.list);
                }
                // The colour picker buttons route into AdjustClick with the fixed positions 8, 9
                // and 10, so the list must hold at least eleven entries.
                adjustbar.setChoosecolor(new Adjustview.ChooseColor() {
                    @Override
                    public void choosered() {
                        AdjustClick(8,AdjustFilterView.this.list.get(8));
                    }

                    @Override
                    public void choosegreen() {
                        AdjustClick(9,AdjustFilterView.this.list.get(9));
                    }

                    @Override
                    public void chooseblue() {
                        AdjustClick(10,AdjustFilterView.this.list.get(10));
                    }
                });
                adjustbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
                // Starts hidden; setshowtype shows it when the adjust tab is picked.
                adjustbar.setVisibility(GONE);
                choosecolor=adjustbar.getChoosecolorview();
                recparent.addView(adjustbar);
            }
        });
        crop.execute();
    }
    /**
     * Synchronous variant that reads the image from BitmapIoCache by path and builds the same
     * views at once; a missing or recycled bitmap returns before any view is created.
     */
    public void setSrcBitmap(final String path, final GPUFilterType ftype,final int min, final ArrayList<Bean_Myadjust> list) {//鉴于有可能有传uri进来，也有可能bitmap进来，设置两个函数
        this.list=list;
        if (this.list==null){
            initadjustlist();
        }
        this.ftype=ftype;
        Bitmap bit= BitmapIoCache.getBitmapFromRGB(path);
        if(bit==null||bit.isRecycled())return;
        srcBitmap = bit;
        BitmapIoCache.putRGB(cachename,srcBitmap);
        filterView = new FilterBarView(context, srcBitmap);
        filterView.setmListener(new OnFilterListener());
        filterView.selectFilter(ftype);
        filterView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        recparent.addView(filterView);

        if(adjustbar==null) {
            adjustbar = new Adjustview(context);
            adjustbar.setAdapterOnClick(new MyAdapterClick(), AdjustFilterView.this.list);
        }
        // Same colour routing as the Uri variant, into positions 8, 9 and 10.
        adjustbar.setChoosecolor(new Adjustview.ChooseColor() {
            @Override
            public void choosered() {
                AdjustClick(8,AdjustFilterView.this.list.get(8));
            }

            @Override
            public void choosegreen() {
                AdjustClick(9,AdjustFilterView.this.list.get(9));
            }

            @Override
            public void chooseblue() {
                AdjustClick(10,AdjustFilterView.this.list.get(10));
            }
        });
        adjustbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        adjustbar.setVisibility(GONE);
        choosecolor=adjustbar.getChoosecolorview();
        recparent.addView(adjustbar);
    }

    /**
     * Opens the slider for one adjustment entry, or for position 4 shows the colour picker
     * instead. The slider is built only when none is open, so a tap while one is showing only logs
     * the event. Slider edits go to the bean's offset and enabled flag, and setFilter re-renders
     * when a drag ends.
     */
    public void AdjustClick(final int pos, final Bean_Myadjust bean) {//精修的点击
        // Logs a custom analytics event carrying the entry's name.
        Answers.getInstance().logCustom(new CustomEvent("Adjust").putCustomAttribute("adjust_click", bean.getName()));
        if(pos==4){//调色
            AnimUtil.viewshowanim(toorBar,handler);
            AnimUtil.viewshowanim(choosecolor,handler);
        }else {
            if(adjustBarLayout==null){
                adjustBarLayout = new AdjustBarLayoutFor200(context);
                // Kept invisible and animated 10 ms later, so the view has been laid out and
                // getHeight gives the slide-up distance for the animation.
                adjustBarLayout.setVisibility(INVISIBLE);
                menuparent.addView(adjustBarLayout);
                // A new Handler bound to the calling thread's looper, which here is the UI thread
                // that delivered the click.
                new  Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked because hidefor200 may have cleared the field within the delay.
                        if (adjustBarLayout != null) {
                            adjustBarLayout.setVisibility(VISIBLE);
                            adjustBarLayout.clearAnimation();
                            TranslateAnimation animation = new TranslateAnimation(0, 0, adjustBarLayout.getHeight(), 0);
                            animation.setDuration(300);
                            adjustBarLayout.startAnimation(animation);
                        }
                    }
                },10);
                // Entries of size 200 show the right-hand dot on the bar; all others hide it.
                if(bean.getSize()==200){
                    adjustBarLayout.setRightdian(true);
                }else{
                    adjustBarLayout.setRightdian(false);
                }
                if(bean.getOffset()==-1){//表示他刚开始进来 就直接显示储存的 初始值 0
                    adjustBarLayout.setProgress(bean.getProgressRes());
                    adjustBarLayout.setValueText(0);
                }else{
                    if(bean.getSize()==200){
                        adjustBarLayout.setValueText(bean.getOffset());
                        adjustBarLayout.setProgress(bean.getOffset());
                    }else{
                        adjustBarLayout.setValueText(bean.getOffset());
                        adjustBarLayout.setProgress(bean.getOffset());
                    }
                }
                adjustBarLayout.setCentertv(bean.getName());
                adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
                    @Override
                    public void onFinished(int progress) {
                        setFilter();
                    }

                    @Override
                    public void onProgress(int progress) {
                        if(bean.getSize()==200){
                            // For size 200 entries, values from -2 to 2 snap to 0; for example, a
                            // drag at 2 resets the bar to 0 and stores offset 0.
                            if(-3<progress&&progress<3){
                                adjustBarLayout.setProgress(0);
                                progress=0;
                            }
                            adjustBarLayout.setValueText(progress);
                        }else{
                            adjustBarLayout.setValueText(progress);
                        }
                        // An entry counts as enabled while its value differs from its progressRes
                        // default, and changing red, green or blue also enables the colour group
                        // at 4. Returning to the default disables only this entry.
                        if(progress!=bean.getProgressRes()) {
                            bean.setEnabled(true);
                            if (pos == 8 || pos == 9 || pos == 10) {
                                list.get(4).setEnabled(true);
                            }
                        }else{
                            bean.setEnabled(false);
                        }
                        bean.setOffset(progress);
                    }
                });
                adjustBarLayout.setBtn_adjust_enter(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps during the slide-out, because adjustBarLayout is about to
                        // be removed and nulled.
                        if(isAnimation){
                            return;
                        }
                        if(pos==8||pos==9||pos==10){
                            adjustbar.clearColorSelection();
                        }
                        // Commits the current offset as the base that the cancel button later
                        // restores.
                        bean.setBaseProgress(bean.getOffset());
                        if(bean.getOffset()!=bean.getProgressRes()) {
                            if(bean.getOffset()!=-1){//防止一进来就按确定为true
                                bean.setEnabled(true);
                                if(pos==8||pos==9||pos==10){
                                    list.get(4).setEnabled(true);
                                }
                                try {
                                    // Exceptions from refresh are printed and swallowed so that
                                    // hidefor200 still runs.
                                    adjustbar.refresh();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            bean.setEnabled(false);
                            // The colour group at 4 is disabled only when none of red, green and
                            // blue is still enabled.
                            if(!list.get(8).isEnabled()&&!list.get(10).isEnabled()&&!list.get(9).isEnabled()){
                                list.get(4).setEnabled(false);
                            }
                            try {
                                adjustbar.refresh();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        hidefor200();
                    }
                });
                // Cancel restores the entry's last committed baseProgress and recomputes the
                // enabled flags the same way enter does.
                adjustBarLayout.setBtn_adjust_cancel(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isAnimation){
                            return;
                        }
                        if(pos==8||pos==9||pos==10){
                            adjustbar.clearColorSelection();
                        }
                        if(bean.getBaseProgress()!=bean.getProgressRes()){
                            // A base of -1 has never been committed, so the enabled flag is left
                            // unchanged.
                            if(bean.getBaseProgress()!=-1) {
                                list.get(pos).setEnabled(true);
                                if (pos == 8 || pos == 9 || pos == 10) {
                                    list.get(4).setEnabled(true);
                                }
                                try {
                                    adjustbar.refresh();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            list.get(pos).setEnabled(false);
                            if(!list.get(8).isEnabled()&&!list.get(10).isEnabled()&&!list.get(9).isEnabled()){
                                list.get(4).setEnabled(false);
                            }
                            try {
                                adjustbar.refresh();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Re-renders only if the live offset moved away from the base; for
                        // example, base 20 with offset 35 writes 20 back and calls setFilter,
                        // while equal values just write the base.
                        if(bean.getOffset()!=bean.getBaseProgress()){
                            list.get(pos).setOffset(bean.getBaseProgress());
                            setFilter();
                        }else {
                            list.get(pos).setOffset(bean.getBaseProgress());
                        }
                        hidefor200();
                    }
                });
            }
        }
    }

    /**
     * Builds the default eleven entries in a fixed order that AdjustClick and the colour callbacks
     * address by index. When a list already exists it is kept, and the image is re-rendered
     * through setFilter instead.
     */
    private List<Bean_Myadjust> initadjustlist(){
        if(list==null) {
            list = new ArrayList<>();
            list.add(new Bean_Myadjust(false, R.drawable.btn_brightness_pressed, Bean_Myadjust.adjust_brightness, 200, 0, -1, R.drawable.btn_brightness));
            list.add(new Bean_Myadjust(false, R.drawable.btn_contrast_pressed, Bean_Myadjust.adjust_contrast, 200, 0, -1, R.drawable.btn_contrast));
            list.add(new Bean_Myadjust(false, R.drawable.btn_warmth_pressed, Bean_Myadjust.adjust_warmth, 200, 0, -1, R.drawable.btn_warmth));
            list.add(new Bean_Myadjust(false, R.drawable.btn_saturation_pressed, Bean_Myadjust.adjust_saturation, 200, 0, -1, R.drawable.btn_saturation));
            // Index 4, the colour group entry that AdjustClick treats as opening the colour
            // picker.
            list.add(new Bean_Myadjust(false, R.drawable.btn_adjust_color_selected, Bean_Myadjust.adjust_color, 100, 0, -1, R.drawable.btn_adjust_color));
            list.add(new Bean_Myadjust(false, R.drawable.btn_highlights_pressed, Bean_Myadjust.adjust_highlights, 200, 0, -1, R.drawable.btn_highlights));
            list.add(new Bean_Myadjust(false, R.drawable.btn_sharpen_pressed, Bean_Myadjust.adjust_sharpen, 100, 0, -1, R.drawable.btn_sharpen));
            list.add(new Bean_Myadjust(false, R.drawable.btn_vignette_pressed, Bean_Myadjust.adjust_vignette, 100, 0, -1, R.drawable.btn_vignette));
            // Indices 8, 9 and 10 are the red, green and blue entries whose changes switch the
            // group at index 4 on and off.
            list.add(new Bean_Myadjust(false, R.drawable.adjust_red, Bean_Myadjust.adjust_color, 100, 0, -1, R.drawable.adjust_redchange));
            list.add(new Bean_Myadjust(false, R.drawable.adjust_green, Bean_Myadjust.adjust_color, 100, 0, -1, R.drawable.adjust_greenchange));
            list.add(new Bean_Myadjust(false, R.drawable.adjust_blue, Bean_Myadjust.adjust_color, 100, 0, -1, R.drawable.adjust_bluechange));
        }else{
            setFilter();
        }
        return list;
    }
    /**
     * Shows a slider for the strength of the whole current filter, with the same delayed slide-up
     * as AdjustClick, and does nothing while another slider is open. Dragging only updates
     * filterProgress and the label, the filter is rebuilt at that strength when the drag ends, and
     * both buttons only close the slider.
     */
    private void addAdjustLayout(){
        if(adjustBarLayout==null){
            adjustBarLayout = new AdjustBarLayoutFor200(context);
            adjustBarLayout.setVisibility(INVISIBLE);
            menuparent.addView(adjustBarLayout);
            new  Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBarLayout != null) {
                        adjustBarLayout.setVisibility(VISIBLE);
                        adjustBarLayout.clearAnimation();
                        TranslateAnimation animation = new TranslateAnimation(0, 0, adjustBarLayout.getHeight(), 0);
                        animation.setDuration(300);
                        adjustBarLayout.startAnimation(animation);
                    }
                }
            },10);
            adjustBarLayout.setValueText(filterProgress);
            adjustBarLayout.setProgress(filterProgress);
            adjustBarLayout.setCentertv(getResources().getString(R.string.bottom_8filter));
            adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
                @Override
                public void onFinished(int progress) {
                    // Uses filterProgress, which onProgress keeps current during the drag.
                    adjustAllFilter(filterProgress);
                }

                @Override
                public void onProgress(int progress) {
                    filterProgress = progress;
                    adjustBarLayout.setValueText(progress);

                }
            });
            adjustBarLayout.setBtn_adjust_cancel(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidefor200();
                }
            });
            adjustBarLayout.setBtn_adjust_enter(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidefor200();
                }
            });
        }
    }
    /**
     * Receives filter bar choices. A new filter, or the original at index 0, discards all
     * adjustments, resets the strength to 100 and renders the chosen filter from the cached
     * original. Tapping the current filter again opens the strength slider instead.
     */
    protected class OnFilterListener implements FilterBarView.OnFilterBarViewListener
    {
        @Override
        public void resourceFilterChanged(WBRes res, String acton, int stype, int filterNum)
        {
            gpuFilterRes = (GPUFilterRes) res;
            int oldpos=filterPos;
            filterPos = filterNum;
            if (filterNum == 0 || filterNum != oldpos) {//表示需要新的精修
                // Nulling the list first makes initadjustlist build a fresh default list rather
                // than re-rendering with the old one.
                list = null;
                initadjustlist();
                adjustbar.setList(list);
                filterProgress=100;
                ftype = gpuFilterRes.getFilterType();
                dialog.show();
                dialog.setGputype(gpuFilterRes.getFilterType());//设置之前保存的
                final  Bitmap  sourBitmap= BitmapIoCache.getBitmapFromRGB(cachename);//得到未滤镜的图
                GPUFilter.asyncFilterForType(context, sourBitmap, gpuFilterRes.getFilterType(), new OnPostFilteredListener()
                {
                    @Override
                    public void postFiltered(Bitmap bitmap)
                    {
                        // The dialog receives the result with strength 100 and the fresh list, and
                        // srcBitmap becomes the filtered image that setFilter starts from.
                        dialog.changebit(bitmap,gpuFilterRes.getFilterType(),100,list);
                        srcBitmap = bitmap;
                        dialog.hide();
                    }
                });
            } else {//同一种 且不是原图的
                if(!res.getName().contains("S")) {//名字含S的不能调
                    addAdjustLayout();
                }
            }
        }

        @Override
        public void onFilterBarDisappear() {

        }

    }

    /**
     * Rebuilds the current filter at a chosen strength. A fresh instance is made from the factory,
     * each of its sub-filters gets a mix value from AdjustActivity.range(progress, 0, 1), and they
     * are run on the cached unfiltered source. The cast requires the factory to return a filter
     * group for this type.
     */
    private void adjustAllFilter(final int progress) {
        dialog.show();
        // The sub-filters are moved into a new group rather than running the factory's group
        // directly.
        GPUImageFilterGroup	group=new GPUImageFilterGroup();
        GPUImageFilterGroup filter = (GPUImageFilterGroup) GPUFilterFactory.createFilter(context, gpuFilterRes.getFilterType());
        for (GPUImageFilter f:filter.getFilters()) {
            f.setMix(AdjustActivity.range(progress,0.0f,1.0f));
            group.addFilter(f);
        }
        final Bitmap sourBitmap = BitmapIoCache.getBitmapFromRGB(cachename);//得到未滤镜的图
        GPUFilter.asyncFilterForFilter(sourBitmap,group, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap bitmap) {
                // The dialog receives the strength and the current adjustment list along with the
                // result.
                dialog.changebit(bitmap,gpuFilterRes.getFilterType(),progress,list);
                srcBitmap = bitmap;
                KLog.e();
                dialog.hide();
            }
        });
    }

    /**
     * Slides the open slider down by its height over 300 ms, then removes it from menuparent and
     * clears the field, so the next AdjustClick or addAdjustLayout builds a new one. If starting
     * the animation throws, the same teardown runs at once.
     */
    public void hidefor200(){
        // Nothing to hide when no slider is open.
        if(adjustBarLayout==null)return;
        try {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, adjustBarLayout.getHeight());
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Set for the length of the slide-out so the slider's enter and cancel
                    // handlers ignore taps.
                    isAnimation = true;
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                    adjustBarLayout.setVisibility(GONE);
                    menuparent.removeView(adjustBarLayout);
                    adjustBarLayout=null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            adjustBarLayout.startAnimation(animation);
        }catch (Exception e){
            e.printStackTrace();
            isAnimation = false;
            if(adjustBarLayout==null)return;
            adjustBarLayout.setVisibility(GONE);
            menuparent.removeView(adjustBarLayout);
            adjustBarLayout=null;
        }
    }

    /**
     * Re-renders the filter type plus all adjustment entries on a background FilterTask, starting
     * from srcBitmap with the current strength. The dialog is shown first, and a null list skips
     * the work entirely.
     */
    private void setFilter(){
        if(list==null)return;
        dialog.show();
        new FilterTask(ftype,list,context,handler,srcBitmap,dialog,filterProgress).execute();
    }
    /**
     * Forwards taps on adjustment items from the adapter into AdjustClick.
     */
    private class MyAdapterClick implements MyadjustAdapter.MyOnClickListener{
        @Override
        public void onClick(int pos, Bean_Myadjust bean) {
            AdjustClick(pos,bean);
        }
    }
    /**
     * Drops the dialog and handler references and disposes the filter bar, if one was built.
     */
    public void destory(){
        dialog=null;
        handler=null;
        if(filterView!=null)
            filterView.dispose();
        filterView=null;
    }
}
