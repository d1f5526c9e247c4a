/*
 * Lets the user browse folders under the external storage root and save the shown folder path to
 * preferences. onCreate wires the header, the close and save buttons and a four-column grid, then
 * calls loadDirectory on the storage root. Item clicks and the hardware back key call
 * loadDirectory again to go into a folder or up to its parent. loadDirectory keeps currentDir, the
 * path text, the entries list and the save button's visibility in step. Saving writes the path
 * text under the configured key and closes the screen.
 */
package com.example.module_setting;

import app.res.IdResources;
import app.res.LayoutResources;
import app.res.StringRes;

import app.common.AppConfig;
import app.common.PrefsUtils;
import app.common.StatusBarUtil;

import notch.NotchHelper;

import logging.Logger;

import files.FileEntry;

import midatix.github.com.base_libs.activity.base.BaseActivity;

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
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SavePathActvity extends BaseActivity {

    //路径
    private TextView pathView;
    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    private File currentDir;
    /**
     * Holds FileEntry items in the order given to the adapter, because item clicks and the back
     * key look entries up by position here.
     */
    private List entries = new ArrayList();
    /**
     * Left null in this class, so listFiles returns every child.
     */
    private FileFilter fileFilter;
    private Comparator defaultComparator;
    private Comparator comparator;
    private View backButton;
    private View upButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.savePathActivity);

        // On notch screens, pads the header by the status bar height so it sits below the status
        // bar.
        if(NotchHelper.hasNotchScreen(this)){
            StatusBarUtil.setStatusBarStyle(this, true, true);
            int statusHeight = StatusBarUtil.getStatusBarHeight(this);
            findViewById(IdResources.header).setPadding(0,statusHeight,0,0);//header
        }
        TextView title = (TextView) findViewById(IdResources.title);
        title.setTypeface(AppConfig.titleTypeface);

        recyclerView = (RecyclerView) findViewById(IdResources.fileList);
        titleView = (TextView) findViewById(IdResources.pathText);
        titleView.setTypeface(AppConfig.pathTypeface);
        pathView = (TextView) findViewById(IdResources.pathText);
        backButton = findViewById(IdResources.backButton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The save button; loadDirectory hides it at the storage root, so the root itself cannot
        // be saved.
        upButton = findViewById(IdResources.saveButton);

        upButton.setOnClickListener(new View.OnClickListener() {
            //添加到首选项设置文件夹路径
            @Override
            public void onClick(View v) {
                // An empty path shows a hint and closes without writing anything.
                if (TextUtils.isEmpty(pathView.getText())) {
                    Toast.makeText(SavePathActvity.this, StringRes.pathEmptyHint, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                PrefsUtils.put(SavePathActvity.this, AppConfig.prefsName, AppConfig.savePathKey, pathView.getText());
                finish();

            }
        });

        // loadDirectory below overwrites this text with the same root path.
        File homeDir = new File(Environment.getExternalStorageDirectory().getPath());
        pathView.setText(homeDir.getAbsolutePath());

        adapter = new FileListAdapter(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Four columns per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // loadDirectory sorts with comparator, which starts as the default entry order.
        defaultComparator = new EntryComparator();
        comparator = defaultComparator;
        loadDirectory(Environment.getExternalStorageDirectory());

        adapter.setItemClickListener(new FileListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(File file, int position) {

                // The entry comes from entries by position, not from the file argument, because
                // the back entry holds a null file.
                FileEntry fileEntry = (FileEntry) entries.get(position);
                if (fileEntry.isBackEntry()) {
                    loadDirectory(currentDir.getParentFile());
                } else {
                    if (fileEntry.getFile().isDirectory()) {
                        loadDirectory(fileEntry.getFile());
                        // Replaces the dir.getPath() text that loadDirectory just set with the
                        // absolute path.
                        pathView.setText(file.getAbsolutePath());
                    }
                }
            }
        });



    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.log("点击退出");
            // A back entry at index 0 means the current folder is below the root. The key goes up
            // one level and is consumed; otherwise the screen closes.
            if (!entries.isEmpty() && ((FileEntry) entries.get(0)).isBackEntry()) {
                loadDirectory(currentDir.getParentFile());


                Logger.log("点击退出");
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Opening root/Download sets the path text and currentDir and clears entries. Since this is
     * not the root, it adds a back entry first and shows save. It then adds the dot-free
     * subfolders, sorts them and refreshes the adapter.
     */
    public void loadDirectory(File dir) {
        pathView.setText(dir.getPath());

        currentDir = dir;
        entries.clear();
        Logger.log("file:" + dir);
        File[] files = dir.listFiles(fileFilter);
        // Absolute paths are compared, so only folders below the root get a back entry.
        if (!dir.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            entries.add(new FileEntry(null, true));
            upButton.setVisibility(View.VISIBLE);
        } else {
            upButton.setVisibility(View.GONE);
        }
        // listFiles gives null when dir is not a readable directory; the screen closes with the
        // path text and any back entry already changed.
        if (files == null) {
            finish();
            return;
        }
        for (File file : files) {
            // Keeps only folders whose names have no dot, so names like ".cache" or "com.app" are
            // hidden.
            if (file.isDirectory() && !file.getName().contains(".")) {
                entries.add(new FileEntry(file));
            }
        }

        // A failing sort is only printed, and the list keeps whatever order it has.
        try {
            Collections.sort(entries, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.updateEntries(entries);
        adapter.notifyDataSetChanged();

    }


    /**
     * Orders a null-file back entry first, then directories before files, each group by
     * lower-cased name, so "alarms" precedes "Music".
     */
    public static class EntryComparator implements Comparator {
        public int compareEntries(FileEntry fileEntry1, FileEntry fileEntry2) {
            // Sorting the back entry to the front keeps it at index 0, where onKeyDown checks for
            // it.
            if (fileEntry1.getFile() == null) return -1;
            if (fileEntry2.getFile() == null) return 1;
            // Directories before files.
            if (fileEntry1.getFile().isDirectory()) {
                if (fileEntry2.getFile().isDirectory()) {
                    return fileEntry1.getFile().getName().toLowerCase().compareTo(
                            fileEntry2.getFile().getName().toLowerCase());
                } else {
                    return -1;
                }
            } else if (fileEntry1.getFile().isFile()) {
                if (fileEntry2.getFile().isDirectory()) {
                    return 1;
                } else {
                    return fileEntry1.getFile().getName().toLowerCase().compareTo(
                            fileEntry2.getFile().getName().toLowerCase());
                }
            }
            // Reached when the first file is neither file nor directory, for example after being
            // deleted since listing.
            return 0;
        }

        @Override
        public int compare(Object object1, Object object2) {
            // The raw Comparator forces casts; a non-FileEntry throws ClassCastException, which
            // the sort's catch absorbs.
            return compareEntries((FileEntry) object1, (FileEntry) object2);
        }
    }
}
