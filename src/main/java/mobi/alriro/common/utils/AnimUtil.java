/*
 * Static helpers that start an animation loaded from resources on a view. After a fixed 300 ms,
 * posted through the caller's Handler, they set the view's visibility: show helpers end with
 * VISIBLE, hide helpers end with GONE or INVISIBLE. A null view returns before anything is posted,
 * and the Handler must be non-null. The visibility change is posted from a finally block, so it
 * still happens when loading the animation fails. The 300 ms delay is fixed in code and does not
 * follow the animation's own duration.
 */
package mobi.alriro.common.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.application.FotoCollageApplication;

public class AnimUtil {
	/**
	 * Same as the three-argument form with fillAfter false, so the view drops the animation's
	 * transform when it ends.
	 */
	public static void viewshowanim(final View view,Handler handler){
		viewshowanim(view,handler,false);
	}
	/**
	 * Passing fillAfter true keeps the final frame of up_show_anim applied after the animation
	 * finishes.
	 */
	public static void viewshowanim(final View view,Handler handler,boolean fillAfter) {
		if(view==null){
			return;
		}
		// Only a missing resource is caught here. Other exceptions propagate, but the finally
		// block still posts the visibility change before they leave the method.
		try{
		Animation anim = AnimationUtils.loadAnimation(
				FotoCollageApplication.context, R.anim.up_show_anim);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setFillAfter(fillAfter);
			// Clearing first stops any animation still running on the view, so the new one starts
			// from its beginning.
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Resources.NotFoundException e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(view!=null) {
						view.setVisibility(View.VISIBLE);
					}
				}
			}, 300);

		}
	}


	/**
	 * Same flow as viewshowanim, using the anim_show resource and no fillAfter option.
	 */
	public static void viewshowanim_alpha(final View view,Handler handler) {
		if(view==null){
			return;
		}
		try{
			Animation anim = AnimationUtils.loadAnimation(
					FotoCollageApplication.context, R.anim.anim_show);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Resources.NotFoundException e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(view!=null) {
						view.setVisibility(View.VISIBLE);
					}
				}
			}, 300);

		}
	}


	/**
	 * Same flow as viewshowanim_alpha, but it loads the anim_dismiss resource.
	 */
	public static void viewshowanimdown_alpha(final View view,Handler handler) {
		if(view==null){
			return;
		}
		try{
			Animation anim = AnimationUtils.loadAnimation(
					FotoCollageApplication.context, R.anim.anim_dismiss);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Resources.NotFoundException e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(view!=null) {
						view.setVisibility(View.VISIBLE);
					}
				}
			}, 300);

		}
	}



	/**
	 * Same flow with down_show_anim2. Without fillAfter, the view returns to its laid-out position
	 * after the animation.
	 */
	public static void viewshowanimdown(final View view,Handler handler) {
		if(view==null){
			return;
		}
		try{
			Animation anim = AnimationUtils.loadAnimation(
					FotoCollageApplication.context, R.anim.down_show_anim2);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Resources.NotFoundException e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(view!=null) {
						view.setVisibility(View.VISIBLE);
					}
				}
			}, 300);
		}
	}

	public static void viewhideanim(final View view,Handler handler) {
		viewhideanim(view,handler,false);
	}

	/**
	 * Catches any Exception rather than only a missing resource. After 300 ms it sets GONE, which
	 * removes the view from layout so siblings can take its space. isfillafter keeps the last
	 * frame applied until then.
	 */
	public static void viewhideanim(final View view,Handler handler,boolean isfillafter) {
		if(view==null){
			return;
		}
		try{
			Animation anim = AnimationUtils.loadAnimation(
					FotoCollageApplication.context, R.anim.down_show_anim);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setFillAfter(isfillafter);
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(view!=null) {
						view.setVisibility(View.GONE);
					}
				}
			}, 300);

		}
	}
	/**
	 * 消失,不是GONE  是INVISIVBLE
	 */
	public static void viewhideanim2(final View view,Handler handler) {
		// Unlike viewhideanim, the INVISIBLE end state keeps the view's space in layout, so
		// surrounding views do not shift.
		if(view==null){
			return;
		}
		try{
			Animation anim = AnimationUtils.loadAnimation(
					FotoCollageApplication.context, R.anim.down_show_anim);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(view!=null) {
						view.setVisibility(View.INVISIBLE);
					}
				}
			}, 300);

		}
	}
	/**
	 * Plays up_show_anim, the same resource viewshowanim uses, and then sets GONE after 300 ms.
	 */
	public static void viewhideanimup(final View view,Handler handler) {
		if(view==null){
			return;
		}
		try{
			Animation anim = AnimationUtils.loadAnimation(
				FotoCollageApplication.context, R.anim.up_show_anim);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(view!=null) {
						view.setVisibility(View.GONE);
					}
				}
			}, 300);
		}
	}
	/**
	 * Plays up_hide_anim and ends INVISIBLE, so the view's layout space is kept.
	 */
	public static void viewhideanim2up(final View view,Handler handler) {
		if(view==null){
			return;
		}
		try{
			Animation anim = AnimationUtils.loadAnimation(
					FotoCollageApplication.context, R.anim.up_hide_anim);
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			view.clearAnimation();
			view.setAnimation(anim);
		} catch (Exception e){
			e.printStackTrace();
		}finally {
			handler.postDelayed(new Runnable() {
				@Override
		public void run() {
					if(view!=null) {
						view.setVisibility(View.INVISIBLE);
					}
				}
			}, 300);
		}
	}
}
