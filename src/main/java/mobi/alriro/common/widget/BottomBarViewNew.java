/*
 * Horizontal bottom toolbar: it inflates a layout holding a RecyclerView and fills a BottomAdapter
 * with parallel arrays of icon resources and label strings. The labels are static strings that
 * initLanguage fills from resources. initinfo reads them when a bar is built and calls the
 * CheckStringvalue hook for each one still null. The isdiy, isonepic and isshowaddpic flags decide
 * which arrays are built, and refresh and setShadowShow later switch the adapter between a full
 * list ending with the shadow entry and a short list without it.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import midatix.github.com.base_libs.Bean_Myadjust;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;
import mobi.alriro.common.widget.adapters.BottomAdapter;
import mobi.alriro.common.widget.newbgview.RecyInterface;

public class BottomBarViewNew extends FrameLayout {
		private BottomAdapter adapter;
		private int[] imgs;
		private int[] imgsshort;
		private int []imgsdiy;
		private int []imgsonepic;
		private RecyclerView myrec;
		private String[] names;
		private String[] namesshort;
		private String []namesdiy;
		private String []namesonepic;
		private RecyInterface recyInterface;
		/**
		 * Shared by every instance and null until initLanguage assigns them.
		 */
		public static String  Layout,Border,Frame,Background,Sticker,Text,Clip,Filter,Brush,
		Shadow,Add,AddPic,Ratio,Makeup,Crop,Mirror,Flip,Free,Pattern;
		private boolean isdiy;
		private boolean isonepic;
		/**
		 * Decides whether the plain-mode lists include the AddPic entry; refresh overwrites it.
		 */
		public boolean isshowaddpic=true;
		private CheckStringvalue check;
		/**
		 * Every flag and the check callback are stored before iniView, because initinfo reads them
		 * to build the lists.
		 */
		public BottomBarViewNew(Context context, RecyInterface recyInterface,boolean isdiy,boolean isonepic,boolean isshowaddpic,CheckStringvalue check) {
			super(context);
			this.recyInterface = recyInterface;
			this.isdiy = isdiy;
			this.isonepic=isonepic;
			this.check=check;
			this.isshowaddpic=isshowaddpic;
			iniView();
		}
	/**
	 * Rebuilds the bar for a new picture count. An imagesize of 20 drops the AddPic entry and any
	 * other count keeps it. The full list with the shadow entry is then shown only for exactly one
	 * image with value below 17. Example: imagesize 1 and value 10 show the full list, while
	 * imagesize 1 with value 17, or imagesize 3, show the short list.
	 */
	public  void refresh(int imagesize,int value,Boolean isshow){
		if (imagesize==20){
			isshowaddpic=false;
		}else {
			isshowaddpic=true;
		}
		iniView();
		if (imagesize==1&&value<17){
			setShadowShow(true);
		}else {
			setShadowShow(false);
		}

	}
		/**
		 * initinfo runs this once for each label that is still null, so a caller can react to
		 * labels that initLanguage has not filled.
		 */
		public interface CheckStringvalue{
			public void addvalue();
		}
		/**
		 * Inflates the layout into this view, builds the arrays, then picks the adapter's second
		 * list. isdiy takes precedence over isonepic, and the plain case passes the diy arrays
		 * with the final flag false. The recycler gets a horizontal, non-reversed
		 * LinearLayoutManager.
		 */
		private void iniView(){
			LayoutInflater .from(getContext()).inflate(R.layout.view_bottom_barnew, this, true);
			myrec = (RecyclerView) findViewById(R.id.myrec);
			initinfo();
			if(isdiy){
				adapter = new BottomAdapter(getContext(),imgs , names,R.mipmap.img_shadow_selected,imgsdiy,namesdiy,true);
			}else if(isonepic){
				adapter = new BottomAdapter(getContext(),imgs , names,R.mipmap.img_shadow_selected,imgsonepic,namesonepic,true);
			}else{
				adapter = new BottomAdapter(getContext(),imgs , names,R.mipmap.img_shadow_selected,imgsdiy,namesdiy,false);
			}
			adapter.setRecyInterface(recyInterface);
			adapter.setFullsrc(R.drawable.img_addfull);
			LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
			myrec.setLayoutManager(manager);
			myrec.setAdapter(adapter);
			}
		/**
		 * The null check runs before any array is built, so the arrays take the label values
		 * present after the callbacks. With no label set, the hook is called 19 times per build.
		 */
		private void initinfo(){
			String[] strings=new String[]{Layout,Border,Frame,Background,Sticker,Text,Clip,Filter,
					Brush,Shadow,Add,AddPic,Ratio,Makeup,Crop,Mirror,Flip,Free,Pattern};
			for (String string:strings){
				if (string==null&&check!=null){
					check.addvalue();
				}
			}
			if(isdiy){
				// Each image array is parallel to the name array beside it: index i of one pairs
				// with index i of the other, so both must keep the same length and order (10
				// entries here).
				imgsdiy=new int[]{R.drawable.img_add,R.drawable.btn_scale,R.drawable.btn_framecolor,
						R.drawable.btn_frame,R.drawable.img_randombg,R.drawable.img_background,R.drawable.img_sticker,R.drawable.img_font,
						R.drawable.img_diysticker_select,R.drawable.img_brush};
				namesdiy = new String[] {Add,Ratio,Border,Frame,Pattern,Background,Sticker,Text,Clip,Brush};
			}else {
				if(isonepic){
					// The two one-picture lists differ only in the fourth and fifth slots. With
					// isinquare() true they hold Border and Frame, otherwise Frame and Pattern;
					// both have 13 entries.
					if(FotoCollageApplication.isinquare()){
						imgsonepic=new int[]{R.drawable.btn_scale,R.drawable.img_brushsticker,R.drawable.btn_crop,R.drawable.img_yangshi,
								R.drawable.btn_frame,R.drawable.img_background,R.drawable.img_sticker,R.drawable.img_font,
								R.drawable.img_diysticker_select,R.drawable.img_filter, R.drawable.img_brush,R.drawable.btn_mirror,R.drawable.btn_flip};
						namesonepic = new String[] {Ratio, Makeup,Crop,Border,Frame,Background,Sticker,Text,Clip,Filter,Brush,Mirror,Flip};
					}else{
						imgsonepic=new int[]{R.drawable.btn_scale,R.drawable.img_brushsticker,R.drawable.btn_crop,
								R.drawable.btn_frame,R.drawable.img_randombg,R.drawable.img_background,R.drawable.img_sticker,R.drawable.img_font,
								R.drawable.img_diysticker_select,R.drawable.img_filter, R.drawable.img_brush,R.drawable.btn_mirror,R.drawable.btn_flip};
						namesonepic = new String[] {Ratio, Makeup,Crop,Frame,Pattern,Background,Sticker,Text,Clip,Filter,Brush,Mirror,Flip};
					}
				}else {
					// The full list is the short list plus Shadow at the end: 13 against 12
					// entries with AddPic shown, and 12 against 11 without it.
					if (isshowaddpic){
						imgs=new int[]{R.mipmap.img_template,R.drawable.btn_scale,R.mipmap.img_adjust,R.drawable.btn_frame,
								R.drawable.img_randombg,R.drawable.img_background,R.drawable.img_sticker,R.drawable.img_font,
								R.drawable.img_diysticker_select,R.drawable.img_filter, R.drawable.img_brush,R.drawable.img_del,R.mipmap.img_shadow};
						names = new String[] {Layout,Ratio,Border,Frame,Pattern,Background,Sticker,Text,Clip,Filter,Brush,AddPic,Shadow};
						imgsshort=new int[]{R.mipmap.img_template,R.drawable.btn_scale,R.mipmap.img_adjust,R.drawable.btn_frame,
								R.drawable.img_randombg,R.drawable.img_background,R.drawable.img_sticker,R.drawable.img_font,
								R.drawable.img_diysticker_select,R.drawable.img_filter, R.drawable.img_brush,R.drawable.img_del};
						namesshort = new String[] {Layout,Ratio,Border,Frame,Pattern,Background,Sticker,Text,Clip,Filter,Brush,AddPic};
					}else{
						imgs=new int[]{R.mipmap.img_template,R.drawable.btn_scale,R.mipmap.img_adjust,R.drawable.btn_frame,
								R.drawable.img_randombg,R.drawable.img_background,R.drawable.img_sticker,R.drawable.img_font,
								R.drawable.img_diysticker_select,R.drawable.img_filter, R.drawable.img_brush,R.mipmap.img_shadow};
						names = new String[] {Layout,Ratio,Border,Frame,Pattern,Background,Sticker,Text,Clip,Filter,Brush,Shadow};
						imgsshort=new int[]{R.mipmap.img_template,R.drawable.btn_scale,R.mipmap.img_adjust,R.drawable.btn_frame,
								R.drawable.img_randombg,R.drawable.img_background,R.drawable.img_sticker,R.drawable.img_font,
								R.drawable.img_diysticker_select,R.drawable.img_filter, R.drawable.img_brush};
						namesshort = new String[] {Layout,Ratio,Border,Frame,Pattern,Background,Sticker,Text,Clip,Filter,Brush};
					}

				}
			}
		}
		/**
		 * Goes straight to the adapter with no null check, so it must run before distorey; the
		 * same holds for setShadowShow, notifyAdapter and setBordertype.
		 */
		public void setbgunclick(){
			adapter.unclickbg();
		}
		/**
		 * Swaps the adapter between the full and short plain lists. The third argument changes
		 * with it: img_shadow_selected goes with the full list and img_shadow with the short one.
		 */
		public void setShadowShow(boolean isfull) {
			if (isfull){
				adapter.setdata(imgs,names,R.mipmap.img_shadow_selected,imgsdiy,namesdiy);
			}else {
				adapter.setdata(imgsshort,namesshort,R.mipmap.img_shadow,imgsdiy,namesdiy);
			}
			adapter.notifyDataSetChanged();
			invalidate();
		}
	public  void notifyAdapter(){
		adapter.notifyDataSetChanged();
	}
		/**
		 * This method and the next two check adapter first, so after distorey they do nothing or
		 * return false.
		 */
		public void setShadowImage(boolean isSelected) {
			if(adapter!=null){
				adapter.setShadowselect(isSelected);
			}
			
		}
		public Boolean getShadowImage() {
			if(adapter!=null){
				return adapter.isShadowselect();
			}else{
				return false;
			}
		}
	public void setisfull(boolean isfull){
		if (adapter!=null){
			adapter.setisfull(isfull);
		}
	}
		/**
		 * Drops the arrays, callback, adapter and RecyclerView references, after which only the
		 * null-checked methods may be called.
		 */
		public void distorey(){
			imgs = null;
			names = null;
			recyInterface = null;
			adapter = null;
			myrec = null;
		}
		public void setBordertype(int bordertype){
			adapter.setBordertype(bordertype);
		}
		/**
		 * Must run before any bar is built so the static labels come from this context's
		 * resources. Add and AddPic read the same string resource. It also fills the Bean_Myadjust
		 * adjustment labels.
		 */
		public static void initLanguage(Context context){
			Layout = context.getString(R.string.bottom_1temple);
			Border = context.getString(R.string.bottom_2border);
			Frame = context.getString(R.string.bottom_3frame);
			Background = context.getString(R.string.bottom_4background);
			Sticker = context.getString(R.string.bottom_5sticker);
			Text = context.getString(R.string.bottom_6font);
			Clip = context.getString(R.string.bottom_7clip);
			Filter = context.getString(R.string.bottom_8filter);
			Brush = context.getString(R.string.bottom_9brush);
			Shadow = context.getString(R.string.bottom_10shadow);
			Add = context.getString(R.string.bottom_11addimg);
			AddPic = context.getString(R.string.bottom_11addimg);
			Ratio = context.getString(R.string.bottom_12scale);
			Makeup = context.getString(R.string.bottom_13makeup);
			Crop = context.getString(R.string.singlebar_12crop);
			Mirror = context.getString(R.string.singlebar_3mirror);
			Flip = context.getString(R.string.singlebar_2flip);
			Free = context.getString(R.string.ad_messenge_top);
			Pattern = context.getString(R.string.bottom_14pattern);
			Bean_Myadjust.adjust_brightness=context.getResources().getString(R.string.adjust_brightness);
			Bean_Myadjust.adjust_vignette=context.getResources().getString(R.string.adjust_vignette);
			Bean_Myadjust.adjust_sharpen=context.getResources().getString(R.string.adjust_sharpen);
			Bean_Myadjust.adjust_highlights=context.getResources().getString(R.string.adjust_highlights);
			Bean_Myadjust.adjust_color=context.getResources().getString(R.string.adjust_color);
			Bean_Myadjust.adjust_saturation=context.getResources().getString(R.string.adjust_saturation);
			Bean_Myadjust.adjust_warmth=context.getResources().getString(R.string.adjust_warmth);
			Bean_Myadjust.adjust_contrast=context.getResources().getString(R.string.adjust_contrast);
		}
	}
