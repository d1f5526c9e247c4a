/*
 * Lets the user pick .ttf files found anywhere on external storage and copies the chosen ones into
 * the app's font folder. On the first resume, findfont seeds the exclusion list from FontStore and
 * starts a background scan. Each .ttf found is posted to the main-thread handler, which appends it
 * to list unless its file name or path is already known. Tapping a row toggles its membership in
 * chooselist. Confirming copies the chosen files, reloads FontStore, rebuilds InstaTextView's
 * typeface list and returns the count. The progress dialog closes once 2 seconds pass without a
 * new font turning up.
 */
package mobi.alriro.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.alriro.common.R;
import mobi.alriro.lib.activity.BaseActivity;
import mobi.alriro.lib.sysutil.DownloadManager;
import mobi.alriro.lib.instatextview.resource.FontItem;
import mobi.alriro.lib.instatextview.resource.manager.FontStore;
import mobi.alriro.lib.instatextview.textview.InstaTextView;

public class AddFontActivity extends BaseActivity {

    /**
     * Set on the first onResume so that returning to this screen does not start a second scan or
     * replace the adapter.
     */
    private boolean hascreat = false;
    RecyclerView myrec;
    FontAdapter adapter;
    private List<Fontfile> list;
    private ArrayList<Fontfile> chooselist;
    /**
     * Runs on the thread that creates the activity, which is the main thread. What 1 carries a
     * found File; what 2 dismisses the dialog. Each what 1 cancels the pending 2 and schedules it
     * again, so the dialog stays up until 2 s after the latest find.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //发现了ttf --- 加到列表
                File f = (File) msg.obj;
                try {
                    String str = f.getAbsoluteFile().toString();
                    // The last path segment is the file name, e.g.
                    // "/storage/emulated/0/Fonts/a.ttf" gives "a.ttf".
                    String[] aa = str.split("/");
                    String bb = aa[aa.length - 1];
                    // A font is skipped when a file with the same name is already listed, even
                    // from another folder, or when its full path is in fonts.
                    if (!names.contains(bb) && !fonts.contains(str)) {
                        //没有包含 添加到list
                        Fontfile fontfile = new Fontfile();
                        fontfile.name = bb;
                        fontfile.file = str;
                        names.add(bb);
                        list.add(fontfile);
                    }
                    // Safe to call here: messages are handled on the main thread only after
                    // initrec has returned, and initrec assigns the adapter.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 2000);
            } else if (msg.what == 2) {
                dismissProcessDialog();
            }
        }
    };//处理多线程内容
    public static final int addfont = 236;
    /**
     * File names already shown in the list; used to drop duplicates found in other folders.
     */
    List<String> names = Collections.synchronizedList(new ArrayList<>());//已经的
    /**
     * Entries to exclude, seeded from FontStore's system font names and compared against full
     * paths.
     */
    List<String> fonts = Collections.synchronizedList(new ArrayList<>());//已经的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_font);
        init();
    }

    private void init() {
        findViewById(R.id.btn_addfinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_addok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dosure();
            }
        });

        myrec = findViewById(R.id.myrec);
        list = Collections.synchronizedList(new ArrayList<>());
        chooselist = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hascreat) return;
        hascreat = true;
        initrec();
    }


    private void initrec() {
        showProcessDialog();
        // Closes the dialog after 2 s even if the scan finds no font at all.
        handler.sendEmptyMessageDelayed(2, 2000);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myrec.setLayoutManager(manager);
        // Must run after the layout manager is set but may run before the adapter exists, because
        // every result reaches the list through handler messages.
        findfont();
        //初始时内容
        adapter = new FontAdapter();
        myrec.setAdapter(adapter);

    }

    /**
     * Returns false when the source is missing, is not a regular file or can't be read, and also
     * on any exception during the copy. Any existing file at newPath is overwritten, and the data
     * is copied in 1 KB chunks.
     */
    public boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            } else if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            } else if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }

            FileInputStream fileInputStream = new FileInputStream(oldPath);    //读入原文件
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteRead;
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * With nothing chosen, finishes without setting a result. Otherwise each chosen file is copied
     * under its own name into the app's .font folder, and copy failures are ignored. The returned
     * "num" is the number chosen, not the number copied.
     */
    private void dosure() {
        if (chooselist.size() > 0) {
            showProcessDialog();

            for (int i = 0; i < chooselist.size(); i++) {
                // Keeps only the file name, e.g. "/sdcard/Fonts/a.ttf" becomes "a.ttf".
                String name = chooselist.get(i).file.substring(chooselist.get(i).file.lastIndexOf("/") + 1);
                copyFile(chooselist.get(i).file, DownloadManager.sdcardPath + "/photocollage//.font/" + name);
            }
            FontStore.reloadFonts();

            myrec.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cleared and rebuilt in FontStore order, so typeface i matches FontStore font
                    // i after the reload.
                    InstaTextView.getTfList().clear();
                    int fontCount = FontStore.getInstance().size();
                    for (int i = 0; i < fontCount; i++) {
                        FontItem fontItem = FontStore.getInstance().getFont(i);
                        Typeface tf = fontItem.toTypeface(getApplicationContext());
                        InstaTextView.getTfList().add(tf);
                    }
                    dismissProcessDialog();

                    Intent intent = new Intent();
                    intent.putExtra("num", chooselist.size());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 1000);
        } else finish();
    }

    private void findfont() {
        // Filled before the scan starts, so the handler can already exclude system fonts when the
        // first message arrives.
        fonts.addAll(FontStore.getInstance().systemFontNames);
        File file = Environment.getExternalStorageDirectory();
        recursionFile(file);
    }

    /**
     * Each directory is listed on its own new thread, so subfolders are scanned in parallel. A
     * null listing, such as an unreadable folder, ends that branch. The ".ttf" match is
     * case-sensitive.
     */
    public void recursionFile(File dir) {
        new Thread() {
            public void run() {
                super.run();
                File f[];
                f = dir.listFiles();
                if (f == null) return;
                for (File f1 : f) {
                    if (f1.isDirectory()) {
                        recursionFile(f1);
                    } else {
                        if (f1.getName().endsWith(".ttf")) {
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = f1;
                            // Read into a local because onDestroy sets the field to null; after
                            // that, finds are dropped instead of posted.
                            Handler h = handler;
                            if (h != null) h.sendMessage(message);
                        }
                    }
                }
            }
        }.start();

    }


    private class FontAdapter extends RecyclerView.Adapter<FontAdapter.Holders> {


        class Holders extends RecyclerView.ViewHolder {
            TextView name;
            TextView file;

            public Holders(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                file = itemView.findViewById(R.id.file);
                // Shows the full path dimmed under the font name.
                file.setAlpha(.35f);
            }

        }


        @Override
        public FontAdapter.Holders onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_font, null);
            Holders holders = new FontAdapter.Holders(view);
            return holders;
        }

        @Override
        public void onBindViewHolder(final FontAdapter.Holders holder, final int position) {
            holder.name.setText(list.get(position).name);
            holder.file.setText(list.get(position).file);
            // Chosen rows show dark gray. The background is reset explicitly because recycled
            // holders keep their old color.
            if (list.get(position).ischoose)
                holder.itemView.setBackgroundColor(Color.DKGRAY);
            else holder.itemView.setBackgroundColor(Color.TRANSPARENT);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and adds the entry to chooselist or removes it, so chooselist
                    // always holds exactly the flagged entries. Position is the one captured at
                    // bind time.
                    list.get(position).ischoose = !list.get(position).ischoose;
                    if(list.get(position).ischoose)
                        chooselist.add(list.get(position));
                    else
                        chooselist.remove(list.get(position));
                    notifyItemChanged(position);
                }
            });

        }


        @Override
        public int getItemCount() {
            return list.size();
        }

    }


    /**
     * Entry for one found font: name is the file name, file is the absolute path, and ischoose
     * marks it as selected.
     */
    private class Fontfile {
        boolean ischoose = false;
        String name;
        String file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fonts.clear();
        names.clear();
        list.clear();
        chooselist.clear();
        // Pending messages are removed and the field is nulled so that scan threads still running
        // stop posting.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
