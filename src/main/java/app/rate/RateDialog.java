/*
 * Full-screen rating prompt that moves through the steps held in state. It opens on Like, goes to
 * Rate or Share after a yes, or to Suggest after a no. Each button click updates state and calls
 * updateContent, which rewrites the title, subtitle and action text and picks whether the icon or
 * the animation shows. The click handlers record the user's answers through RatePrompter's static
 * preference methods. They cancel the dialog once a final step is answered. Views are bound in
 * onCreate, so updateContent can only run after it.
 */
package app.rate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

import rating.R;

import util.ViewEffects;

public class RateDialog extends Dialog {
	private Context context;
	public LottieAnimationView lottieView;
	private State state;
	private OnFeedbackListener listener;
	private String appName;
	public LinearLayout buttonContainer;
	/**
	 * Used only when shareOrRateEnabled is false. If set, a yes on Like moves to Rate; if not, the
	 * dialog records the like and closes.
	 */
	private boolean rateAvailable;
	/**
	 * When set, a yes on Like picks Share or Rate at random.
	 */
	private boolean shareOrRateEnabled;
	/**
	 * Applied to the title, subtitle and action views in onCreate.
	 */
	Typeface fontTypeface;
	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView actionView;

	public enum State {
		Like, Rate, Suggest, Share;
	}

	/**
	 * Each branch sets only what it changes, so Share keeps whatever icon and animation visibility
	 * the previous step left. The Like title puts appName in place of the "xx" placeholder in its
	 * string resource. Rate and Suggest also animate the button row.
	 */
	private void updateContent() {
		if (this.state == State.Like) {
			this.titleView.setText(this.getContext().getString(R.string.rate_like_title)
					.replace("xx", this.appName));
			this.subtitleView.setText(R.string.rate_like_subtitle);
			this.actionView.setText(R.string.rate_like_action);
			this.iconView.setVisibility(View.VISIBLE);
			this.lottieView.setVisibility(View.GONE);
		}
		if (this.state == State.Rate) {
			ViewEffects.animate(this.buttonContainer);
			this.titleView.setText(R.string.rate_rate_title);
			this.actionView.setText(R.string.rate_rate_action);
			this.subtitleView.setText(R.string.rate_rate_subtitle);
			this.iconView.setVisibility(View.GONE);
			this.lottieView.setVisibility(View.VISIBLE);
		}
		if (this.state == State.Suggest) {
			ViewEffects.animate(this.buttonContainer);
			this.titleView.setText(R.string.rate_suggest_title);
			this.actionView.setText(R.string.rate_suggest_action);
			this.subtitleView.setText(R.string.rate_suggest_share_subtitle);
			this.iconView.setImageResource(R.drawable.ic_rate_suggest);
			this.iconView.setVisibility(View.VISIBLE);
			this.lottieView.setVisibility(View.GONE);
		}
		if (this.state == State.Share) {
			this.titleView.setText(R.string.rate_share_title);
			this.subtitleView.setText(R.string.rate_suggest_share_subtitle);
			this.actionView.setText(R.string.rate_share_action);
		}
	}

	/**
	 * Views must be bound before updateContent runs, since it writes into them. The window setup
	 * comes last and is skipped when there is no window.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rating_dialog_rate);
		this.iconView = (ImageView) this.findViewById(R.id.rate_icon);
		(this.lottieView = (LottieAnimationView) this.findViewById(R.id.rate_animation))
				.setImageAssetsFolder("lottie_res");
		this.titleView = (TextView) this.findViewById(R.id.rate_title);
		this.subtitleView = (TextView) this.findViewById(R.id.rate_subtitle);
		this.actionView = (TextView) this.findViewById(R.id.rate_action);
		this.buttonContainer = (LinearLayout) this.findViewById(R.id.rate_buttons);
		this.titleView.setTypeface(this.fontTypeface);
		this.subtitleView.setTypeface(this.fontTypeface);
		this.actionView.setTypeface(this.fontTypeface);
		this.findViewById(R.id.rate_dismiss_button).setOnClickListener(new DismissClickListener());
		this.findViewById(R.id.rate_action_button).setOnClickListener(new ActionClickListener());
		this.updateContent();
		this.setCancelable(true);
		final Window window = this.getWindow();
		if (window != null) {
			// A transparent background with MATCH_PARENT width and height and CENTER gravity
			// makes the dialog fill the screen with its content centred.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
			window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
			window.getAttributes().gravity = Gravity.CENTER;
			// The extra system UI, flag, status bar and cutout settings apply only from API level
			// 28. Older devices get only the full-screen layout above.
			if (Build.VERSION.SDK_INT >= 28) {
				window.getDecorView().setSystemUiVisibility(1280);
				window.addFlags(Integer.MIN_VALUE);
				window.setStatusBarColor(0);
				final WindowManager.LayoutParams lp = window.getAttributes();
				lp.layoutInDisplayCutoutMode = 1;
				window.setAttributes(lp);
			}
		}
	}

	/**
	 * The state argument replaces the Like default set just before it, so the dialog opens on
	 * whatever step the caller passes. RatePrompter passes Like.
	 */
	public RateDialog(final Context context, final State state,
			final OnFeedbackListener listener, final String name,
			final Typeface typeface) {
		super(context, R.style.RateDialogTheme);
		this.state = State.Like;
		this.rateAvailable = true;
		this.shareOrRateEnabled = false;
		this.context = context;
		this.state = state;
		this.listener = listener;
		this.appName = name;
		this.fontTypeface = typeface;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Handles the positive button. On Like it records the like and then either moves to another
	 * step in place or, when no follow-up step is available, closes. On Rate, Suggest or Share it
	 * records the result and cancels. The separate ifs act like a switch because none of those
	 * branches changes state.
	 */
	private class ActionClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			if (RateDialog.this.state == State.Like) {
				if (RateDialog.this.shareOrRateEnabled) {
					// nextInt(2) returns 0 or 1, so Share and Rate are each picked about half the
					// time.
					if (new Random().nextInt(2) == 0) {
						RateDialog.this.state = State.Share;
					} else {
						RateDialog.this.state = State.Rate;
					}
					RateDialog.this.updateContent();
					RatePrompter.markLiked(RateDialog.this.context);
				} else if (RateDialog.this.rateAvailable) {
					RateDialog.this.state = State.Rate;
					RateDialog.this.updateContent();
					RatePrompter.markLiked(RateDialog.this.context);
				} else {
					// dismissDialog also clears RatePrompter's static reference, so a later
					// showDialog call starts from a fresh dialog.
					RatePrompter.markLiked(RateDialog.this.context);
					RateDialog.this.cancel();
					RatePrompter.dismissDialog();
				}
			} else {
				if (RateDialog.this.state == State.Rate) {
					// markRated saves the rated flag, opens the market page for this app's package
					// and clears RatePrompter's dialog reference before this dialog is cancelled.
					RatePrompter.markRated(RateDialog.this.context);
					RateDialog.this.getClass();
					RateDialog.this.cancel();
				}
				if (RateDialog.this.state == State.Suggest) {
					RatePrompter.onFeedbackSubmitted(RateDialog.this.context,
							RateDialog.this.listener);
					RateDialog.this.cancel();
				}
				// A yes on Share is stored as not liked, and that makes showDialog skip the prompt
				// on later calls.
				if (RateDialog.this.state == State.Share) {
					RateDialog.this.getClass();
					RatePrompter.markNotLiked(RateDialog.this.context);
					RateDialog.this.cancel();
				}
			}
		}
	}

	/**
	 * Handles the negative button. A no on Like records not liked and moves to Suggest in place.
	 * On later steps it closes the dialog, and on Rate it also stores a rate-later mark through
	 * onRateLater.
	 */
	private class DismissClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View v) {
			if (RateDialog.this.state == State.Like) {
				RateDialog.this.state = State.Suggest;
				RateDialog.this.updateContent();
				RatePrompter.markNotLiked(RateDialog.this.context);
			} else {
				if (RateDialog.this.state == State.Rate) {
					RatePrompter.onRateLater(RateDialog.this.context);
					RateDialog.this.cancel();
				}
				if (RateDialog.this.state == State.Suggest) {
					RateDialog.this.cancel();
					RatePrompter.dismissDialog();
				}
				if (RateDialog.this.state == State.Share) {
					RateDialog.this.cancel();
				}
			}
		}
	}
}
