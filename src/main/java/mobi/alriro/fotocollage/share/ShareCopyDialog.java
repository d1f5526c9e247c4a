/*
 * Dialog that lets the user edit a hashtag caption, copies it to the clipboard, and then has
 * ShareActivity share the image to Instagram. The caption is kept in preferences under "tags_xml"
 * / "copy_message_2" and seeded from defaultMessage the first time. setShareActivity must be
 * called before the dialog is first shown, because onCreate reads preferences through that
 * activity. Without an activity the button only closes the dialog.
 */
package mobi.alriro.fotocollage.share;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import mobi.alriro.fotocollage.R;
import mobi.alriro.lib.sysutillib.PreferencesUtil;

/**
 * 分享到ins，复制文字的dialog
 */
public class ShareCopyDialog extends Dialog {

    private EditText editText;
    private View copyButton;
    private ShareActivity shareActivity;
    /**
     * Used only when no caption is stored yet, and then also saved as the stored caption.
     */
    private String defaultMessage = "#squarequick #picoftheday #piccollage #quickgrid #photocollage #layout #tagsforlikes";

    public ShareCopyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_share_copy);
        copyButton = findViewById(R.id.copy_button);
        editText = (EditText) findViewById(R.id.copy_edit_text);
        // Dialog.onCreate runs on first show only, so preferences are read once, and a reused
        // dialog keeps whatever text the EditText still holds.
        if (shareActivity != null) {
            String strInLocal = PreferencesUtil.get(shareActivity, "tags_xml", "copy_message_2");
            if (strInLocal != null) {
                defaultMessage = strInLocal;
            } else {
                PreferencesUtil.save(shareActivity, "tags_xml", "copy_message_2", defaultMessage);
            }

        }
        editText.setText(defaultMessage);
        editText.setSelection(defaultMessage.length());
        copyButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                try {
                    if (shareActivity != null) {
                        PreferencesUtil.save(shareActivity, "tags_xml", "copy_message_2", editText.getText().toString());
                        // API levels above 11 use the content ClipboardManager with a labelled
                        // ClipData; older ones use the text-only ClipboardManager.
                        if (Build.VERSION.SDK_INT > 11) {
                            ClipboardManager c = (ClipboardManager) shareActivity.getSystemService("clipboard");
                            c.setPrimaryClip(ClipData.newPlainText("share_ins", editText.getText().toString()));
                        } else {
                            android.text.ClipboardManager c = (android.text.ClipboardManager) shareActivity.getSystemService("clipboard");
                            c.setText(editText.getText().toString());
                        }
                        // The caption is saved and copied before Instagram opens, so the user can
                        // paste it there.
                        shareActivity.toInsImage();
                    }
                    // If any step throws, the stack trace is printed and this line is skipped, so
                    // the dialog stays open.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public ShareActivity getShareActivity() {
        return shareActivity;
    }

    public void setShareActivity(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
