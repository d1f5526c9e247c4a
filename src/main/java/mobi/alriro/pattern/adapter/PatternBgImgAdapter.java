/*
 * Shows pattern background tiles for one PatternResType in a RecyclerView, using a
 * PatternAssetsManager built for that type. DIY pages put an add tile at position 0, and user
 * images follow it. Other types draw bitmaps from sticker resources. A tap hands the listener a
 * bitmap, a colour or 0, and the position, then setSelectpos writes the type and position into the
 * static PatternImgViewpager.select pair, which every bind reads to place the check mark across
 * pages. oldPos drops repeat taps, and delete mode lets DIY tiles remove their files.
 * setOnItemClickListener must be called before any tap or long press, because the handlers call
 * the listener directly.
 */
package mobi.alriro.pattern.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import midatix.github.com.diy_sticker.res.StickerRes;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.util.ClickStyle;
import mobi.alriro.pattern.PatternAssetsManager;
import mobi.alriro.pattern.PatternImgViewpager;
import mobi.alriro.pattern.PatternResType;
import mobi.alriro.pattern.R;

public class PatternBgImgAdapter extends RecyclerView.Adapter<PatternBgImgAdapter.ViewHolder> {


    private Context mContext;
    private StickerRes res;
    private List<ViewHolder> holders;
    /**
     * Position last marked through setSelectpos in this adapter; -1 means none, so no previous row
     * needs redrawing.
     */
    private int selectpos = -1;
    /**
     * Last position handed to the listener; a tap on the same position is ignored, except the DIY
     * add tile. Resetting it to -1 lets the next tap through.
     */
    private int oldPos = -1;
    /**
     * Passed to notifyStickerType, which rebuilds the manager only when this is >= 0; it starts at
     * 0 and setSelected can change it.
     */
    private int stickerIndex;
    private PatternResType typeEnum;
    private PatternAssetsManager patternAssetsManager;
    private onItemClickListener onItemClickListener;
    private boolean isShowDelete;
    String ass = "file:///android_asset/";
    /**
     * Type number of the most recent selection, shared by all instances.
     */
    public static int selectIndex = -1;

    public PatternBgImgAdapter(Context mContext, PatternResType typeEnum) {
        this.mContext = mContext;
        this.typeEnum = typeEnum;
        holders = new ArrayList<ViewHolder>();
        // stickerIndex is still 0 here, so the manager is always created during construction.
        notifyStickerType(stickerIndex, this.typeEnum);
    }


    @Override
    public PatternBgImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.newrandomimg_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PatternBgImgAdapter.ViewHolder holder, final int position) {

        // On DIY pages getItemCount adds one for the add tile, and getDiyRes is called with the
        // adapter position itself.
        if (typeEnum == PatternResType.DIY) {//如果是diy类型
            holder.selected.setVisibility(View.GONE);
            if (position == 0) {//如果是图零  用添加的图片
                holder.item.setImageResource(R.drawable.addlongpic);
            } else {
                // select[0] is a type number and select[1] a position; both must match, so the
                // same position on another type's page stays unmarked.
                if (PatternImgViewpager.select[0] == typeEnum.getNumber() && position == PatternImgViewpager.select[1]) {
                    holder.selected.setVisibility(View.VISIBLE);
                } else {
                    holder.selected.setVisibility(View.GONE);
                }
                res = patternAssetsManager.getDiyRes(position);
                Glide.with(mContext)
                        .load(res.getIconFileNameTest())
                        .override(300, 300)
                        .into(holder.item);

            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tile fires on every tap, even a repeat. It leaves delete mode and
                    // passes a null bitmap. It does not call setSelectpos, so the check mark stays
                    // where it was.
                    if (position == 0) {
                        try {
                            isShowDelete = false;
                            PatternBgImgAdapter.this.notifyDataSetChanged();
                            onItemClickListener.onClick(null, 0, position);
                            oldPos = position;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (position != oldPos) {
                            //加载路径下的图
                            try {
                                // The tap reloads the image from its file path and shrinks it with
                                // zoomImage so its longer side is 300 px.
                                Bitmap bitmap = BitmapUtil.getImageFromSDFile(mContext, patternAssetsManager.getDiyRes(position).getIconFileNameTest());
                                Bitmap newbitmap = zoomImage(bitmap);
                                onItemClickListener.onClick(newbitmap, 0, position);
                                oldPos = position;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This sits outside the try, so the selection moves even when loading
                            // the image threw.
                            setSelectpos(position, typeEnum.getNumber());
                        }
                    }
                }
            });

        } else if (typeEnum == PatternResType.FOTO) {
            // This StickerRes is the newsticker type, not the imported diy_sticker one, so it
            // shadows the field of that name.
            final mobi.alriro.newsticker.resources.res.StickerRes res = (mobi.alriro.newsticker.resources.res.StickerRes) patternAssetsManager.getRes(position);
            if (PatternImgViewpager.select[0] == typeEnum.getNumber() && position == PatternImgViewpager.select[1]) {
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
            try {
                KLog.e("name:" + res.getIconFileName());
                // Argument 2 gives the cell image, and argument 1 gives the bitmap passed on tap.
                Bitmap bitmap = res.getStickerBitmap(2);
                holder.item.setImageBitmap(bitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != oldPos) {
                        // The second argument is the colour parsed from getImageFileName, in a
                        // format Color.parseColor accepts, such as "#RRGGBB".
                        onItemClickListener.onClick(res.getStickerBitmap(1), Color.parseColor(res.getImageFileName()), position);
                        oldPos = position;
                        try {
                            FirebaseAnalytics firebaseAnalytics = Firebase.getFirebaseAnalytics();
                            Bundle params = new Bundle();
                            // Keeps the text between the first "/" and the last "."; for example
                            // "patterns/blue.png" gives "blue".
                            String Pattern = res.getName().substring(res.getName().indexOf("/") + 1, res.getName().lastIndexOf("."));
                            params.putString("pattern", Pattern);
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent(Firebase.M_RANDOMBG, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        setSelectpos(position, typeEnum.getNumber());
                    }
                }
            });

        } else {
            // Same as the FOTO branch, without the name log.
            final mobi.alriro.newsticker.resources.res.StickerRes res = (mobi.alriro.newsticker.resources.res.StickerRes) patternAssetsManager.getRes(position);
            if (PatternImgViewpager.select[0] == typeEnum.getNumber() && position == PatternImgViewpager.select[1]) {
                holder.selected.setVisibility(View.VISIBLE);
            } else {
                holder.selected.setVisibility(View.GONE);
            }
            try {
                Bitmap bitmap = res.getStickerBitmap(2);
                holder.item.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != oldPos) {
                        onItemClickListener.onClick(res.getStickerBitmap(1), Color.parseColor(res.getImageFileName()), position);
                        oldPos = position;
                        try {
                            FirebaseAnalytics firebaseAnalytics = Firebase.getFirebaseAnalytics();
                            Bundle params = new Bundle();
                            String Pattern = res.getName().substring(res.getName().indexOf("/") + 1, res.getName().lastIndexOf("."));
                            params.putString("pattern", Pattern);
                            if (firebaseAnalytics != null) {
                                firebaseAnalytics.logEvent(Firebase.M_RANDOMBG, params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setSelectpos(position, typeEnum.getNumber());
                    }
                }
            });
        }
        ClickStyle.setClickSpring(holder.item, mContext);
        holder.item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onLongClick();
                // Returning false leaves the long press unconsumed, so the click listener can
                // still run when the press ends.
                return false;
            }
        });
        // Delete buttons appear only on DIY image tiles and only in delete mode, and the check
        // mark is hidden there.
        if (PatternResType.DIY == typeEnum && position != 0) {
            if (isShowDelete) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.selected.setVisibility(View.GONE);
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashUtils.setLog("DiySticker - DIY delete");

                        //点击删除后删除
                        String path = patternAssetsManager.getDiyRes(position).getIconFileNameTest();
                        KLog.e("path:" + path);
                        File file = new File(path);
                        file.delete();
                        if (file.length() == 0) {
                            file.delete();
                        }

                        // The full-size file is the thumbnail path without "_small"; for example
                        // "dir/p_small.png" becomes "dir/p.png".
                        String bgPath = path.replace("_small", "");
                        File bgFile = new File(bgPath);
                        bgFile.delete();
                        if (bgFile.length() == 0) {
                            bgFile.delete();
                        }

                        // Rebuilds the manager so the count and the getDiyRes indices match the
                        // files left on disk.
                        notifyStickerType(stickerIndex, typeEnum);
                        PatternBgImgAdapter.this.notifyDataSetChanged();
                    }
                });
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.delete.setOnClickListener(null);
        }

        holder.delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onLongClick();
                return false;
            }
        });

    }

    /**
     * Calls listener.updateSelect before the shared select pair is written, so the listener still
     * sees the previous pair. Then it redraws the new row and, if one was set, the previous row.
     */
    public void setSelectpos(int selectpos, int type) {
        selectIndex = type;
        onItemClickListener.updateSelect();
        int otherPos = this.selectpos;
        this.selectpos = selectpos;
        notifyItemChanged(this.selectpos);
        if (otherPos != -1) {
            notifyItemChanged(otherPos);
        }

        PatternImgViewpager.select[0] = type;
        PatternImgViewpager.select[1] = selectpos;
    }

    @Override
    public int getItemCount() {
        if (typeEnum == PatternResType.DIY) {
            // The extra cell is the add tile at position 0.
            return patternAssetsManager.getDiyCount() + 1;
        }
        return patternAssetsManager.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView item;
        private ImageView selected;
        private RelativeLayout delete;

        public ViewHolder(View itemView) {
            super(itemView);
            item = (ImageView) itemView.findViewById(R.id.item_icon);
            selected = (ImageView) itemView.findViewById(R.id.item_selected);
            delete = (RelativeLayout) itemView.findViewById(R.id.item_deleted);
        }
    }

    public void dispose() {
        for (ViewHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.item);
        }
    }

    /**
     * Expects at least one DIY image after reloading. The newest one is taken to be at position 1,
     * the first cell after the add tile. It is sent to the listener and selected, like a tap.
     */
    public void updateDiyDate() {
        notifyStickerType(stickerIndex, typeEnum);
        PatternBgImgAdapter.this.notifyDataSetChanged();

        StickerRes stickerRes = patternAssetsManager.getDiyRes(1);
        Bitmap bitmap = BitmapUtil.getImageFromSDFile(mContext, stickerRes.getIconFileNameTest());
        Bitmap newbitmap = zoomImage(bitmap);
        try {
            onItemClickListener.onClick(newbitmap, 0, 1);
            oldPos = 1;// 当前选中的实际pos
            setSelectpos(1, typeEnum.getNumber());//第二张为新图

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新选择的坐标
     */
    public void updateSelectValue(int selectposs) {
        // Clearing oldPos lets the next tap through, even on the item already selected.
        oldPos = -1;// 当前选中的实际pos
        selectpos = selectposs;
        PatternBgImgAdapter.this.notifyDataSetChanged();
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        // Skips a full redraw when the mode does not change.
        if (isShowDelete == showDelete) {
            return;
        }
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }

    public void updateSelect() {
        notifyDataSetChanged();
    }

    /**
     * Flips the flag for [oldIndex][index] in StickerForNew's selection states and shows the view
     * when the flag was false before the flip. For example, false becomes true and the view
     * becomes visible. A negative oldIndex changes nothing.
     */
    public void setSelected(int oldIndex, int index, View selected) {
        KLog.e(" " + oldIndex + " " + index);
        if (oldIndex >= 0) {
            if (!StickerForNew.getSelectedStates().get(oldIndex)[index]) {
                selected.setVisibility(View.VISIBLE);
            } else {
                selected.setVisibility(View.GONE);
            }
            StickerForNew.getSelectedStates().get(oldIndex)[index] = !StickerForNew.getSelectedStates().get(oldIndex)[index];
            stickerIndex = oldIndex;
        }
    }

    /**
     * A new manager replaces the old one on each call with oldIndex >= 0, so counts and resources
     * are read again.
     */
    public void notifyStickerType(int oldIndex, PatternResType typeEnum) {
        if (oldIndex >= 0) {
            patternAssetsManager = new PatternAssetsManager(mContext, typeEnum);
        }
    }

    /**
     * Callbacks for tile taps, long presses, selection refresh and ads; updateSelect runs on each
     * setSelectpos.
     */
    public interface onItemClickListener {
        void onClick(Bitmap bitmap, int pos, int index);

        /**
         * 长按
         */
        void onLongClick();

        void showAD();

        void updateSelect();
    }

    public void setOnItemClickListener(PatternBgImgAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PatternAssetsManager getStickerAssetsManager() {
        if (patternAssetsManager != null) {
            return patternAssetsManager;
        }
        return null;
    }

    /**
     * Scales both axes by 300 divided by the longer side, which keeps the aspect ratio. For
     * example, 1200x800 gives a factor of 4 and a 300x200 result, and 150x100 grows to 300x200.
     * The scaled image is then drawn into a new ARGB_4444 bitmap of the same size.
     */
    public Bitmap zoomImage(Bitmap bgimage) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        float tempSizes;
        if (width >= height) {
            tempSizes = width / 300f;
        } else {
            tempSizes = height / 300f;
        }
        float newWidth = width / tempSizes;
        float newHeight = height / tempSizes;

        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        new Canvas(result).drawBitmap(bitmap, 0f, 0f, null);
        return result;
    }

}
