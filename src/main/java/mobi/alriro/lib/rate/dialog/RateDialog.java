/*
 * A dialog that cannot be cancelled and moves through three stages: Like, Rate and Suggest. For
 * each stage it rewrites its tip text, button labels and icon visibility. Button taps are routed
 * to RateAgent's recording methods: the left button declines or postpones, and the right button
 * accepts. In Like mode the dialog can switch itself to Suggest on a left tap, or to Rate on a
 * right tap when isLikeRateShowSameTime is true, so one dialog can cover two stages before it is
 * closed.
 */
package mobi.alriro.lib.rate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.rate.Feedback;
import mobi.alriro.lib.rate.R;
import mobi.alriro.lib.rate.RateAgent;

public class RateDialog extends Dialog {

    public enum Mode {
        Like, Rate, Suggest
    }

    /**
     * The current stage, set by the constructor and changed by the click handlers;
     * requestViewsContent and both handlers branch on it.
     */
    private Mode curMode = Mode.Like;

    private ImageView img_rate;
    private ImageView img_feedback;
    private ImageView img_memda;

    private TextView tips;
    private TextView leftButtonText;
    private TextView rightButtonText;

    private ImageView ratePicImage;
    private ImageView stars;

    private Context mContext;
    /**
     * Defaults to true; RateAgent.active2 sets it to false. It is read at tap time in Like mode,
     * and when content is drawn in Rate mode.
     */
    private boolean isLikeRateShowSameTime = true;

    private Feedback mFeedback;

    public RateDialog(Context context, Mode mode, Feedback feedback) {
        super(context, R.style.dialog);
        mContext = context;
        curMode = mode;
        this.mFeedback = feedback;
    }

    /**
     * Starts in Like mode with no Feedback object.
     */
    public RateDialog(Context context) {
        this(context, Mode.Like, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up only after the layout is set; requestViewsContent needs them
        // non-null, so it must run after these lookups.
        setContentView(R.layout.dialog_rate);
        img_rate = (ImageView) findViewById(R.id.img_rate);
        img_feedback = (ImageView) findViewById(R.id.img_feedback);
        img_memda = (ImageView) findViewById(R.id.img_memda);

        tips = (TextView) findViewById(R.id.tips);

        leftButtonText = (TextView) findViewById(R.id.leftbuttonText);
        rightButtonText = (TextView) findViewById(R.id.rightbuttonText);

        View leftButton = findViewById(R.id.leftbutton);
        leftButton.setOnClickListener (new LeftButtonClick());
        View rightButton = findViewById(R.id.rightbutton);
        rightButton.setOnClickListener (new RightButtonClick());

        // 这里每次都更新
        requestViewsContent();

        // The back key cannot close the dialog, so it closes only through the button paths that
        // call RateAgent.
        setCancelable(false); // 使避免被取消

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BitmapUtil.RecycleImageView(ratePicImage);
    }

    public void setIsLikeRateShowSameTime(boolean isLikeRateShowSameTime) {
        this.isLikeRateShowSameTime = isLikeRateShowSameTime;
    }

    /**
     * Sets only the views that the current mode needs. Like mode leaves the button labels as the
     * layout defines them.
     */
    private void requestViewsContent() {
        // Like dialog
        if(curMode == Mode.Like) {
            tips.setText(R.string.rate_like);

            img_memda.setVisibility(View.INVISIBLE);
            img_feedback.setVisibility(View.INVISIBLE);
            img_rate.setVisibility(View.VISIBLE);
        }
        if(curMode == Mode.Rate && isLikeRateShowSameTime) {
            img_rate.setVisibility(View.INVISIBLE);
            img_memda.setVisibility(View.VISIBLE);

            tips.setText(R.string.rate_5stars);
            leftButtonText.setText(R.string.rate_5stars_left);
            rightButtonText.setText(R.string.star_rating);
        }

        if(curMode == Mode.Rate && !isLikeRateShowSameTime) {
            img_rate.setVisibility(View.INVISIBLE);
            img_memda.setVisibility(View.VISIBLE);

            tips.setText(R.string.rate_5stars);
            leftButtonText.setText(R.string.rate_5stars_left);
            rightButtonText.setText(R.string.star_rating);
        }

        // Suggest dialog
        if(curMode == Mode.Suggest) {
            img_rate.setVisibility(View.INVISIBLE);
            img_feedback.setVisibility(View.VISIBLE);

            tips.setText(R.string.rate_suggest);
            leftButtonText.setText(R.string.rate_suggest_left);
            rightButtonText.setText(R.string.rate_suggest_right);
        }
    }

    /**
     * Like mode: the dialog moves to Suggest, records notLike, and stays open. Rate mode: later
     * closes the dialog that RateAgent tracks. Suggest mode: the dialog just closes.
     */
    private class LeftButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(curMode == Mode.Like) {
                // The mode must change before requestViewsContent runs, so that the redraw shows
                // Suggest content.
                curMode = Mode.Suggest;
                requestViewsContent();
                RateAgent.notLike(mContext);
            } else if(curMode == Mode.Rate) {
                RateAgent.later(mContext);
            } else if(curMode == Mode.Suggest){
                RateAgent.cancelRateDialog();
            }
        }
    }

    private class RightButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(curMode == Mode.Like) {
                // If both stages share this dialog, it records the like and moves to Rate mode.
                // Otherwise it records the like and closes.
                if(isLikeRateShowSameTime) {
                    curMode = Mode.Rate;
                    requestViewsContent();
                    RateAgent.like(mContext);
                }else{
                    RateAgent.like(mContext);
                    RateAgent.cancelRateDialog();

                }
            } else  {
                if(curMode == Mode.Rate) {
                    // rate records the rating, opens the store listing and closes the dialog; in
                    // Suggest mode, feedback starts the feedback flow with the Feedback passed at
                    // construction.
                    RateAgent.rate(mContext);
                }
                if(curMode == Mode.Suggest){
                    RateAgent.feedback(mContext,mFeedback);
                }
            }
        }
    }
}
