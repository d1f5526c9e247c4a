package midatix.github.com.base_libs.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import app.common.AppConfig;
import app.common.PrefsUtils;
import midatix.github.com.base_libs.activity.base.BaseActivity;

/**
 * A tip that points to the shop for one kind of material. It shows until the shop of that kind has
 * been opened (hideTip), which is recorded in the "tips" preferences.
 */
public class TipsView extends AppCompatTextView {

    public interface OnCustomClickListener {
        void onClick();
    }

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static String key(BaseActivity.MaterialType type) {
        // Locale.ENGLISH keeps the key the same whatever the device locale, so a stored flag is
        // still found after the locale changes.
        return "tips_shop_" + type.name().toLowerCase(Locale.ENGLISH);
    }

    /** Shows the tip for this kind of material, unless its shop was opened before. */
    public void setTips(BaseActivity.MaterialType type) {
        // Defaults to true, so a kind that was never recorded shows its tip.
        boolean show = PrefsUtils.get(getContext(), "tips", key(type), true);
        setText(getResources().getString(app.res.StringRes.shop_tip, type.name()));
        setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void hideTip(BaseActivity.MaterialType type) {
        // Static and written through the app context, so no view is needed. Views pick up the
        // change at their next setTips.
        PrefsUtils.put(AppConfig.appContext, "tips", key(type), false);
    }

    public void setCustomClickListener(OnCustomClickListener listener) {
        // The listener is called on every click without a null check, so it must not be null.
        setOnClickListener(v -> listener.onClick());
    }
}
