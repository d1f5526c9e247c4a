/*
 * Lets the user pick a save folder by browsing directories under external storage. showDirectory
 * rebuilds the shared fileItems list for one folder, records it in currentDir, shows its path and
 * refreshes a four-column grid. When the folder is not the storage root it adds a flagged "up"
 * entry first and shows the confirm button. Taps on grid items and the back key both move through
 * folders. Confirm stores the shown path in preferences and closes the screen.
 */
package mobi.alriro.textsticker.newText;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import midatix.github.com.base_libs.Utils.AppConfig;
import app.common.PrefsUtils;
import midatix.github.com.base_libs.Utils.StatusBarUtils;
import midatix.github.com.base_libs.activity.BaseActivity;
import midatix.github.com.base_libs.activity.LayoutUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.alriro.textsticker.R;
import app.fonts.model.FileItem;

public class SavePathActvity extends BaseActivity {
    private TextView pathView;
    private List<FileItem> fileItems = new ArrayList<>();
    private FileListAdapter fileAdapter;
    private RecyclerView fileList;
    private Comparator<FileItem> defaultComparator;
    private Comparator<FileItem> sortComparator;
    private File currentDir;
    private FileFilter fileFilter;
    private View backButton;
    private View confirmButton;
    private TextView pathText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savepath);
        // Only when LayoutUtils reports it is needed, the status bar is styled and the root view
        // is pushed down by the bar's height so content is not drawn under it.
        if(LayoutUtils.needsStatusBarPadding(this)) {
            StatusBarUtils.setStatusBarStyle(SavePathActvity.this, true, true);
            findViewById(R.id.web_root_view).setPadding(0, StatusBarUtils.getStatusBarHeight(SavePathActvity.this), 0, 0);
        }
        TextView title_ = (TextView) findViewById(R.id.title);
        title_.setTypeface(AppConfig.titleTypeface);
        fileList = (RecyclerView) findViewById(R.id.file_selector_view);
        pathView = (TextView) findViewById(R.id.pathname);
        pathView.setTypeface(AppConfig.textTypeface);
        // pathView and pathText both refer to the same R.id.pathname view.
        pathText = (TextView) findViewById(R.id.pathname);
        backButton = findViewById(R.id.setting_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton = findViewById(R.id.setting_yes);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path shows an error toast and closes the screen without saving.
                if (TextUtils.isEmpty(pathText.getText())){
                    Toast.makeText(SavePathActvity.this, R.string.error_out, Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    // Saves the displayed path under AppConfig.savePathKey in the
                    // AppConfig.prefsName store, then closes.
                    PrefsUtils.put(SavePathActvity.this,AppConfig.prefsName, AppConfig.savePathKey,pathText.getText());
                    finish();
                }
            }
        });
        File root = new File(Environment.getExternalStorageDirectory().getPath());
        pathText.setText(root.getAbsolutePath());
        fileAdapter = new FileListAdapter(SavePathActvity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SavePathActvity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fileList.setItemAnimator(new DefaultItemAnimator());
        // Items are laid out in a vertical grid four columns wide.
        fileList.setLayoutManager(new GridLayoutManager(SavePathActvity.this, 4, OrientationHelper.VERTICAL, false));
        fileList.setAdapter(fileAdapter);
        defaultComparator = new FileSortComparator();
        sortComparator = defaultComparator;
        File FILE_ROOT = Environment.getExternalStorageDirectory();
        showDirectory(FILE_ROOT);
        fileAdapter.setFileClickListener(new FileListAdapter.FileClickListener() {
            @Override
            public void onFileClick(File file, int caretPosition) {
                // Taps are ignored whenever AppConfig.throttleClick500() returns false.
                if (!AppConfig.throttleClick500()) {
                    return;
                }
                // caretPosition indexes fileItems directly, because the same list was handed to
                // the adapter in showDirectory.
                FileItem item = fileItems.get(caretPosition);
                // The flagged entry is the "up" item, which carries no File.
                if (item.isFlagged()) {
                    // move up
                    showDirectory(currentDir.getParentFile());
                } else if (item.getFile().isDirectory()) {
                    showDirectory(item.getFile());
                    pathText.setText(file.getAbsolutePath());
                }
            }
        });
    }
    /**
     * Order matters: the path text and currentDir are updated and the list cleared before any
     * early exit. The "up" entry is added before the listing is checked, so it sorts to the front.
     */
    public void showDirectory (File folder) {
        pathText.setText(folder.getPath());
        currentDir = folder;
        fileItems.clear();
        com.a.a.a_2.a("file:" + folder);

        // fileFilter is never assigned in this class, so it is null here and listFiles returns
        // every entry.
        File[] files = folder.listFiles(fileFilter);

        // Root is detected by comparing absolute paths with the external storage directory. At
        // root no "up" entry is added and the confirm button is hidden.
        boolean isRoot = folder.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath());
        if(!isRoot) {
            // entry that leads back to the parent folder
            fileItems.add(new FileItem(null,true));
            confirmButton.setVisibility(View.VISIBLE);
        }
        else {
            confirmButton.setVisibility(View.GONE);
        }

        // listFiles returns null when the folder cannot be read or is not a directory; the screen
        // then closes.
        if (files == null) {
            finish();
            return;
        }
        for (File file : files) {
            // Only directories whose name has no dot are listed, so "Pictures" is kept while
            // ".thumbnails" and "my.app" are left out.
            if (file.isDirectory()&&!file.getName().contains(".")) {
                fileItems.add(new FileItem(file));
            }
        }
        try {
            // Any exception thrown while sorting is printed and the list is kept in its current
            // order.
            Collections.sort(fileItems, sortComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fileAdapter.setItems(fileItems);
        fileAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the first item is the "up" entry, which happens only below the root, the back key
        // moves to the parent folder and consumes the event. Otherwise the screen closes and false
        // is returned.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            com.a.a.a_2.a("\u70b9\u51fb\u9000\u51fa");
            if(!fileItems.isEmpty() && fileItems.get(0).isFlagged()){
                showDirectory(currentDir.getParentFile());
                com.a.a.a_2.a("\u70b9\u51fb\u9000\u51fa");
                return true;
            }else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Orders items so that entries without a File come first, then directories before files, then
     * names compared case-insensitively within each kind. For example, "Movies" and "music" become
     * "movies" and "music", and 'o' < 'u' puts Movies first.
     */
    public static class FileSortComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return compareItems((FileItem) arg0, (FileItem) arg1);
        }

        public int compareItems(FileItem fileItem1, FileItem fileItem2) {
            if (fileItem1.getFile() == null) {
                return -1;
            }
            if (fileItem2.getFile() == null) {
                return 1;
            }
            if (fileItem1.getFile().isDirectory()) {
                if (fileItem2.getFile().isDirectory()) {
                    return fileItem1.getFile().getName().toLowerCase().compareTo(fileItem2.getFile().getName().toLowerCase());
                }
                return -1;
            }
            if (fileItem1.getFile().isFile()) {
                if (fileItem2.getFile().isDirectory()) {
                    return 1;
                }
                return fileItem1.getFile().getName().toLowerCase().compareTo(fileItem2.getFile().getName().toLowerCase());
            }
            // Reached when the first path is neither a directory nor a file, for example when it
            // no longer exists; such items compare as equal.
            return 0;
        }
    }
}
