/*
 * Renders a photo adjustment off the UI thread. `doInBackground` calls `zhenghe`, which first
 * draws `srcBitmap` into a new ARGB_8888 bitmap through one combined color matrix built from the
 * enabled entries of `list`. It then runs up to two GPUImage passes for entries 6 and 7.
 * `onPostExecute` hands a non-null result to `dialog.changebit` and then hides the dialog. On a
 * missing or recycled source, the error toast and the dialog hide are posted through `handler`
 * instead.
 */
package mobi.alriro.common.view.AdjustFilterView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import midatix.github.com.base_libs.Bean_Myadjust;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;

import mobi.alriro.module_gpuimage.lib.filter.gpu.core.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import mobi.alriro.common.R;
import mobi.alriro.common.activity.AdjustActivity;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

public class FilterTask  extends AsyncTask<Void,Void,Bitmap> {
	private GPUFilterType type;
	/**
	 * Read by fixed index 0 to 10, so it needs at least eleven entries once it is non-empty.
	 */
	private ArrayList<Bean_Myadjust> list;
	private Context context;
	private Bitmap srcBitmap;
	private Handler handler;
	private ProcessDialog dialog;
	/**
	 * Not used here; it is only passed through to `changebit` along with `type` and `list`.
	 */
	private int progeress;

	public FilterTask(GPUFilterType type, ArrayList<Bean_Myadjust> list, final Context context, Handler handler, Bitmap srcBitmap, final ProcessDialog dialog, int progeress){
		this.type = type;
        this.list = list;
        this.context = context;
        this.handler = handler;
        this.srcBitmap = srcBitmap;
        this.dialog = dialog;
        this.progeress = progeress;
    }

	@Override
	protected Bitmap doInBackground(Void... params) {
		// Any null or recycled result becomes null, which makes `onPostExecute` skip the dialog
		// entirely.
		Bitmap bit = zhenghe();
		if (bit != null && !bit.isRecycled()) {
			return bit;
		}
		System.gc();
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// A null result leaves the dialog alone here; only the missing-source path in `zhenghe`
		// hides it, via the posted runnable.
		if (result==null) return;
		dialog.changebit(result,type,progeress,list);
		dialog.hide();
	}

	// Applies all changed adjustments from the list to a copy of the source bitmap
	public Bitmap zhenghe() {
        // An empty or absent list produces no bitmap.
        if (list == null || list.size() == 0) {
            return null;
        }
		Bitmap brickBitmap = srcBitmap;
		if (brickBitmap == null || brickBitmap.isRecycled()) {
			Answers.getInstance().logCustom(new CustomEvent("Square")
					.putCustomAttribute("adjusterror", "bitmapcreat"));
			if(handler!=null){
				// `doInBackground` runs off the main thread, so the toast and the dialog hide are
				// posted to `handler`. With no handler, the failure is only logged.
				handler.post(new Runnable() {
					@Override
					public void run() {
						String string = context.getString(R.string.errortoast);
						Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
						dialog.hide();
					}
				});
			}
			return null;
		}
		Bitmap result = null;
		try {
		 // The output has the source's size, so the draw at 0,0 below covers it exactly.
		 result = Bitmap.createBitmap(brickBitmap.getWidth(), brickBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
		 e.printStackTrace();
		}
		// `postConcat` applies each added matrix after the previous ones, so the order 3, 0, 1, 2,
		// 5, then the 8–10 group decides how effects combine. Moving a line changes the output
		// colors.
		ColorMatrix colorMatrixall = new ColorMatrix();
		if (list.get(3).isEnabled())
			colorMatrixall.postConcat(AdjustActivity.getbaohe(list.get(3).getOffset()));
		if (list.get(0).isEnabled())
			colorMatrixall.postConcat(AdjustActivity.getliangdu(list.get(0).getOffset()));
		if (list.get(1).isEnabled())
			colorMatrixall.postConcat(AdjustActivity.getduibidu(list.get(1).getOffset()));
		// Entry 2 is skipped when its offset equals its progress resource value, in addition to
		// the enabled check.
		if (list.get(2).isEnabled() && list.get(2).getOffset() != list.get(2).getProgressRes())
				colorMatrixall.postConcat(AdjustActivity.getsewen(list.get(2).getOffset(),context));
		if (list.get(5).isEnabled())
			colorMatrixall.postConcat(AdjustActivity.getgaoliang(list.get(5).getOffset()));
		// Entries 8, 9 and 10 share one matrix, built from the whole list, whenever any of them is
		// enabled.
		if (list.get(8).isEnabled() || list.get(9).isEnabled() || list.get(10).isEnabled()) {
			colorMatrixall.postConcat(AdjustActivity.getColorlvjing(list));
		}
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrixall));
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(brickBitmap, 0, 0, paint);
		// With both 6 and 7 enabled, one filter group does a single GPUImage pass. Otherwise each
		// enabled one runs its own pass, and 7 reads the output of 6.
		if (list.get(6).isEnabled() && list.get(7).isEnabled()){
			GPUImage image = new GPUImage(context);
			GPUImageFilterGroup group = new GPUImageFilterGroup();
			image.setImage(result);
			group.addFilter(AdjustActivity.getruihua(list.get(6).getOffset()));
			group.addFilter(AdjustActivity.getyunying(list.get(7).getOffset()));
			image.setFilter(group);
			result = image.getBitmapWithFilterApplied();
		}
		else{
			if (list.get(6).isEnabled()) {
				GPUImage image = new GPUImage(context);
				image.setImage(result);
				image.setFilter(AdjustActivity.getruihua(list.get(6).getOffset()));
				result = image.getBitmapWithFilterApplied();
			}
			if (list.get(7).isEnabled()) {
				GPUImage image = new GPUImage(context);
				image.setImage(result);
				image.setFilter(AdjustActivity.getyunying(list.get(7).getOffset()));
				result = image.getBitmapWithFilterApplied();
			}
		}
		// The three static `sewen_*` fields are cleared together, gated on `sewen_red` alone.
		if (AdjustActivity.sewen_red != null) {
			AdjustActivity.sewen_red = null;
			AdjustActivity.sewen_blue = null;
			AdjustActivity.sewen_green = null;
		}
		if (result != srcBitmap && srcBitmap != null) {
			srcBitmap.isRecycled();
		}
		return result;
	}
}
