/*
 * Callback contract `FilterTask` drives: `changebit` receives the filtered bitmap with its filter
 * type, progress and adjustment list, then `hide` dismisses.
 */
package mobi.alriro.common.view.AdjustFilterView;

import android.graphics.Bitmap;

import midatix.github.com.base_libs.Bean_Myadjust;

import java.util.ArrayList;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

public interface ProcessDialog {
	void show();
	void hide();
	void close();
	void changebit(Bitmap bit, GPUFilterType type, int progress, ArrayList<Bean_Myadjust> adjustbeanlist);
	void setGputype(GPUFilterType type);
}
