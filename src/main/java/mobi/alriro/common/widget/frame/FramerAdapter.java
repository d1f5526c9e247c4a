/*
 * Shows a horizontal list of frame thumbnails read from the app's asset folder, taking one of two
 * lists from the FrameManager singleton according to the type passed in. Tapping a local item
 * reports its position, type and item through the OnClickpos callback and moves the highlight.
 * Tapping an online item, or its download overlay, starts a download whose success does the same.
 * The static selectType is shared by every adapter, so a row shows its selection mask only in the
 * adapter whose type matches the last selection. Rows whose ad overlay is hidden also get their
 * item's showAd and buy flags cleared.
 */
package mobi.alriro.common.widget.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.MyRoundView;
import midatix.github.com.base_libs.Utils.SharedPreferencesUtil;

import com.bumptech.glide.Glide;
import com.debug.log.AppLog;

import java.util.List;

import mobi.alriro.common.AppResIds;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.lib.download.DownloadListener;
import mobi.alriro.lib.download.DownloadManager;
import mobi.alriro.lib.util.DensityUtil;
import mobi.alriro.newsticker.billing.BillingPurchaseSaver;
import mobi.alriro.newsticker.billing.BillingSubscriptionChecker;
import mobi.alriro.newsticker.util.StickerClickHelper;

public class FramerAdapter extends RecyclerView.Adapter<FramerAdapter.Holder> {

    /**
     * Items come from FrameManager and are changed in place here: showAd, buy and down flags are
     * written on them during binding and downloads.
     */
    private List<FrameManager> frameManagerList;
    /**
     * Adapter position of the highlighted row; setSelectpos with -1 stores -1 without refreshing
     * any row.
     */
    private int selectpos;
    private OnClickpos clickpos;
    public Context mContext;
    /**
     * FrameViewNew.FramerStatus selects the logo list and any other value the Gala list; it is
     * also compared with selectType to decide the highlight.
     */
    private int type;

    /**
     * Static, so shared by all FramerAdapter instances: it holds the type of the list where the
     * latest selection was made. A row in another list loses its mask the next time it is rebound.
     */
    public static int selectType;

    /**
     * s is the initially highlighted position; clickpos stays null until setClickpos is called.
     */
    public FramerAdapter(Context context, int s, int type) {
        this.mContext = context;
        this.type = type;
        selectpos = s;
        if (type == FrameViewNew.FramerStatus) {
            frameManagerList = FrameManager.getManager().getlistlogo();
        } else {
            frameManagerList = FrameManager.getManager().getlistGala();
        }
    }

    /**
     * Must be set before rows bind for item taps to work, because onBindViewHolder attaches the
     * item listener only when this is non-null.
     */
    public void setClickpos(OnClickpos clickpos) {
        this.clickpos = clickpos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater iInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the next lines give each row a fixed width from the size68
        // dimension and a height of -1 (MATCH_PARENT).
        View v = iInflater.inflate(AppResIds.layout.view_frame_image_item, null);
        RecyclerView.LayoutParams LayoutParams = new RecyclerView.LayoutParams(mContext.getResources()
                .getDimensionPixelOffset(AppResIds.dimen.size68), -1);
        v.setLayoutParams(LayoutParams);
        return new Holder(v);
    }

    /**
     * Thumbnail edge in pixels, computed on the first bind as 70dp through DensityUtil; -1 means
     * not yet computed.
     */
    int size = -1;

    // Asset folder of the frame thumbnails
    String assetPrefix = "file:///android_asset/framer/logo/";

    /**
     * Set by onDownloadFailure and reset when a download starts; while true, a later onDownloaded
     * does not select the item. One flag serves every row of this adapter.
     */
    private boolean clickClose = false;

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        if (size == -1) {
            size = DensityUtil.dip2px(mContext, 70);
        }

        Glide
                .with(mContext)
                .load(assetPrefix + frameManagerList.get(position).getStringlogo())
                .override(size, size)
                .into(holder.icon);

        // Labels are 1-based: position 0 shows "1".
        holder.name.setText(String.valueOf(position + 1));
        // Both the position and the list type must match, so the same position in the other list
        // stays unmarked.
        if (position == selectpos && type == selectType) {
            holder.name.setTextColor(Color.WHITE);
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.mask.setVisibility(View.GONE);
            holder.name.setTextColor(Color.parseColor("#ffffff"));
        }

        StickerClickHelper.applyClickEffect(holder.itemView, mContext);
        if (clickpos != null) {
            // Online items forward the tap to the download overlay's handler. Local items are
            // reported and selected at once.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (frameManagerList.get(position).isOnline()) {
                        holder.bgFrameDown.performClick();
                    } else {
                        clickpos.Clickpos(position, type);
                        clickpos.Update(frameManagerList.get(position));
                        // setSelectpos only schedules rebinds of the new and old rows, so setting
                        // selectType right after still takes effect when those rows bind.
                        setSelectpos(position);
                        selectType = type;
                    }
                }
            });
        }
        // Default strip background; the ad branch below replaces it with the item's own color.
        holder.bg_tv.setBackgroundColor(Color.parseColor("#141414"));
        AppLog.log(frameManagerList.get(position).getName());
        AppLog.log(frameManagerList.get(position).isShowAd());
        AppLog.log(frameManagerList.get(position));
        AppLog.log(getadshow(frameManagerList.get(position)));

        // The overlays are hidden when any one of these holds: a subscription, the item not
        // flagged for ads, its ad-key preference being false, or the ISBUY_AD purchase flag.
        // Otherwise the ad overlay is shown in the item's color.
        if (BillingPurchaseSaver.isSubscribed(mContext)
                || !frameManagerList.get(position).isShowAd() || !getadshow(frameManagerList.get(position))
                || SharedPreferencesUtil.getBoolean(mContext, SharedPreferencesUtil.PrefKey.ISBUY_AD, false)) {
            holder.bg_round.setColor(Color.TRANSPARENT);
            holder.bgFrameDown.setVisibility(View.GONE);
            holder.bgFrameAd.setVisibility(View.GONE);
            // Clearing showAd on the item sends later binds of it to this branch even if the other
            // conditions change, unless something sets the flag again.
            frameManagerList.get(position).setShowAd(false);
            frameManagerList.get(position).setBuy(false);
        } else {
            holder.bgFrameAd.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every item reaching this branch needs a valid color string.
            holder.bg_tv.setBackgroundColor(Color.parseColor(frameManagerList.get(position).getColor()));
            holder.bg_round.setColor(Color.parseColor(frameManagerList.get(position).getColor()));
            holder.bg_round.setVisibility(View.VISIBLE);
        }

        // A tap on the ad overlay does something only for the two listed ad keys, where it
        // forwards to the download handler; any other key ignores the tap.
        holder.bgFrameAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("framer_birthday".equals(frameManagerList.get(position).getADKey()) ||
                        "framer_easter".equals(frameManagerList.get(position).getADKey())) {
                    holder.bgFrameDown.performClick();
                }
            }
        });

        holder.bgFrameDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses DownloadManager's static connection flags. When both are false it asks for
                // a recheck and shows a toast instead of downloading.
                if (!DownloadManager.isNetConnected && !DownloadManager.isWifiConnected) {
                    DownloadManager.checkNetwork();
                    Toast.makeText(mContext, mContext.getText(AppResIds.string.check_net), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    clickClose = false;
                        // The listener is registered just before download starts, so its callbacks
                        // refer to the position of the row that was tapped.
                        DownloadManager.getInstance(mContext).setListener(new DownloadListener() {
                            @Override
                            public void onDownloadProgress(int total, int cur) {

                            }

                            @Override
                            public void onDownloaded() {
                                // On success the item's down flag is cleared and the item is
                                // selected exactly as a local tap would select it.
                                if (!clickClose) {
                                    frameManagerList.get(position).setDown(false);
                                    clickpos.Clickpos(position, type);
                                    clickpos.Update(frameManagerList.get(position));
                                    setSelectpos(position);
                                    AppLog.log("Frame - down complete");
                                    selectType = type;
                                }
                            }

                            @Override
                            public void onDownloadError() {
                                // An error only shows the toast; clickClose is left as it was.
                                Toast.makeText(mContext, mContext.getText(AppResIds.string.check_net), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDownloadFailure() {
                                // A failure only raises clickClose, which blocks selection if
                                // onDownloaded still arrives.
                                clickClose = true;
                            }
                        }).download(frameManagerList.get(position).getStringlogo());
                }
            }
        });
    }

    private boolean getBuy(FrameManager frameManager) {
        // 订阅
        return BillingSubscriptionChecker.isSubscribed(mContext, frameManager.getBuyKey());
    }


    @Override
    public int getItemCount() {
        // Returns 0 when FrameManager supplied no list.
        return frameManagerList == null ? 0 : frameManagerList.size();
    }

    /**
     * Looks up each row's child views once; the icon gets its dark backing color and the label the
     * application's font.
     */
    class Holder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private RelativeLayout bgFrameDown;
        private RelativeLayout bgFrameAd;
        private MyRoundView bg_round;
        private RelativeLayout bg_tv;
        private View mask;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(AppResIds.id.bg_icon_image);
            icon.setBackgroundColor(Color.parseColor("#1e1e1e"));
            mask = itemView.findViewById(AppResIds.id.bg_icon_image_mask);
            name = (TextView) itemView.findViewById(AppResIds.id.bg_itme_name);
            bgFrameDown = (RelativeLayout)itemView.findViewById(AppResIds.id.bg_frame_down);
            bgFrameAd = (RelativeLayout)itemView.findViewById(AppResIds.id.bg_frame_ad);
            bg_round = (MyRoundView)itemView.findViewById(AppResIds.id.bg_round);
            bg_tv = (RelativeLayout)itemView.findViewById(AppResIds.id.bg_tv);
            name.setTypeface(FotoCollageApplication.TextFont);

        }

    }

    public boolean getadshow(FrameManager frewe) {
        // The flag is read from the FrameManager.Framerspkey preferences under the item's ad key.
        // A missing key counts as true, so ads show until that key is stored as false.
        return mContext.getSharedPreferences(FrameManager.Framerspkey, Context.MODE_PRIVATE).getBoolean(frewe.getADKey(), true);
    }

    /**
     * 展示广告
     */
    private void dialogShowWifi(final FrameManager manager) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater tg = LayoutInflater.from(mContext);
        View dialogyy = tg.inflate(AppResIds.layout.framer_show_ad, null);
        builder.setCancelable(true);

        TextView tips = (TextView) dialogyy.findViewById(AppResIds.id.textView);
        String num = "3";
        int w = (int) (60 * FotoCollageApplication.density);
        if ("framer_birthday".equals(manager.getADKey())) {
            num = "5";
            Glide.with(mContext)
                    .load(assetPrefix + "13.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView1));
            Glide.with(mContext)
                    .load(assetPrefix + "43.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView2));
            Glide.with(mContext)
                    .load(assetPrefix + "44.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView3));
            Glide.with(mContext)
                    .load(assetPrefix + "45.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView4));
            Glide.with(mContext)
                    .load(assetPrefix + "46.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView5));
        } else if ("framer_easter".equals(manager.getADKey())) {
            num = "3";
            Glide.with(mContext)
                    .load(assetPrefix + "47.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView1));
            Glide.with(mContext)
                    .load(assetPrefix + "48.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView2));
            Glide.with(mContext)
                    .load(assetPrefix + "49.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView3));
            dialogyy.findViewById(AppResIds.id.imageView4).setVisibility(View.GONE);
            dialogyy.findViewById(AppResIds.id.imageView5).setVisibility(View.GONE);
        } else if ("framer_mothersday".equals(manager.getADKey())) {
            Glide.with(mContext)
                    .load(assetPrefix + "61.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView1));
            Glide.with(mContext)
                    .load(assetPrefix + "62.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView2));
            Glide.with(mContext)
                    .load(assetPrefix + "63.png")
                    .override(w, w)
                    .into((ImageView) dialogyy.findViewById(AppResIds.id.imageView3));
            dialogyy.findViewById(AppResIds.id.imageView4).setVisibility(View.GONE);
            dialogyy.findViewById(AppResIds.id.imageView5).setVisibility(View.GONE);
        }

        if (tips != null) {
            tips.setText(tips.getText().toString().replace("5", num));
        }

        final RelativeLayout reward = (RelativeLayout) dialogyy
                .findViewById(AppResIds.id.rewarde_img);
        StickerClickHelper.applyClickEffect(reward, mContext);

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogyy);

        reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickpos.showAD(manager);
            }
        });
    }

    /**
     * 刷新点击
     */
    public void setSelectpos(int position) {
        // The old index is kept first so that both rows are refreshed and the mask moves from one
        // to the other.
        int p = selectpos;
        selectpos = position;
        if (position != -1) {
            notifyItemChanged(position);
            notifyItemChanged(p);
        }
    }

    /**
     * Selection always calls Clickpos and then Update, in that order, from both a local tap and a
     * finished download.
     */
    public interface OnClickpos {
        void Clickpos(int position, int type);

        void Update(FrameManager manager);

        void close();

        void showAD(FrameManager manager);

        void setBuyID(String buyID);

        void cancel();
    }

}
