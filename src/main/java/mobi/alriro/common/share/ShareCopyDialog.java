/*
 * Shows a dialog with an editable hashtag message. On the copy button it saves the edited text to
 * preferences, puts it on the clipboard and calls back into the share activity. The text is stored
 * in "tags_xml" under "copy_message_2", so the last edit reappears next time. setShareActivity
 * must be called before the dialog is first shown; without it nothing is read, saved or copied,
 * and the button only dismisses.
 */
package mobi.alriro.common.share;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import mobi.alriro.common.R;
import mobi.alriro.fotocollage.share.ShareActivity;
import mobi.alriro.lib.sysutillib.PreferencesUtil;

public class ShareCopyDialog extends Dialog {

	private EditText editText;
	private View copyButton;
	/**
	 * Fallback text used when nothing is saved yet; onCreate replaces it with the saved message
	 * when one exists.
	 */
	private String defaultMessage = "#fotocollager #happy #sun #smile #like4like #family #amazing #photooftheday #piccollage #layout";
	private ShareActivity shareActivity;

	public ShareCopyDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_share_copy);
		copyButton = findViewById(R.id.copy_button);
		editText = (EditText)findViewById(R.id.copy_edit_text);
		// With no activity set, the built-in default is shown and preferences are left untouched.
		if(shareActivity!=null) {
			String savedMessage = PreferencesUtil.get(shareActivity, "tags_xml",
					"copy_message_2");
			// On first use the default is written back, so later reads find a stored value.
			if (null != savedMessage) {
				defaultMessage = savedMessage;
			} else {
				PreferencesUtil.save(shareActivity, "tags_xml",
						"copy_message_2", defaultMessage);
			}
		}
		editText.setText(defaultMessage);
		// Places the cursor after the last character so typing appends to the tags.
		editText.setSelection(defaultMessage.length());
		copyButton.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				try {
					if(shareActivity!=null) {
						// Saving comes before copying, so the next dialog opens with this edited
						// text.
						PreferencesUtil.save(shareActivity, "tags_xml", "copy_message_2", editText.getText().toString());
						// Newer platforms use the content ClipboardManager with a labelled
						// ClipData; older ones fall back to the text-only android.text variant.
						if (Build.VERSION.SDK_INT > 11) {
							ClipboardManager cmb = (ClipboardManager) shareActivity.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setPrimaryClip(ClipData.newPlainText("share_ins", editText.getText().toString()));
						} else {
							android.text.ClipboardManager cmb = (android.text.ClipboardManager) shareActivity.getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(editText.getText().toString());
						}
						shareActivity.toInsImage();
					}
					dismiss();
				}catch (Exception e) {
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
