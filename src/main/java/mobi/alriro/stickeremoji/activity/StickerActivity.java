/*
 * Lets the user pick up to 20 stickers from grouped collections and hands the picks back to the
 * caller. A vertical menu of groups and a grid of the current group's stickers are inflated
 * separately and then placed into the sliding ScrollLayout. Tapping a menu row switches the grid
 * adapter's StickerMode. Tapping a grid cell toggles that sticker in the selection list and
 * updates the counter. The confirm button copies the selection into StickerSwap.StickerList and
 * finishes with STICKER_RESULT, and putHistory runs on the history singleton in onDestroy.
 */
package mobi.alriro.stickeremoji.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.stickeremoji.R;
import mobi.alriro.stickeremoji.View.ScrollLayout;
import mobi.alriro.stickeremoji.activity.adapter.StickerMenuAdapter;
import mobi.alriro.stickeremoji.resources.StickerGroupManager;
import mobi.alriro.stickeremoji.resources.StickerHistory;
import mobi.alriro.stickeremoji.resources.StickerImageLbrManager;
import mobi.alriro.stickeremoji.resources.StickerImageRes;
import mobi.alriro.stickeremoji.resources.StickerSwap;
import mobi.alriro.stickeremoji.resources.StikcerListAdapter;

public class StickerActivity extends FragmentActivityTemplate {
    public static final int STICKER_RESULT = 4097;

    public static final String STICKER_BUNDLE = "sticker_bundle";
    public static final String STICKER_KEY = "sticker_key";

    private GridView gridView;

    private StickerMenuAdapter menuAdapter;
    private RecyclerView menuList;
    private LinearLayoutManager linearLayoutManager;
    private ScrollLayout scrollLayout;

    private View menuView;
    private View contentView;
    private StikcerListAdapter.StickerMode stickerMode;
    private StikcerListAdapter listAdapter;

    private TextView txt_selected;
    private FrameLayout btn_back;
    private FrameLayout btn_ok;
    private TextView sticker_number;

    /**
     * Stickers picked so far, in tap order; the grid click handler caps it at 20 and openActivity
     * copies it out.
     */
    private List<StickerImageRes> list = new ArrayList<>();
    private int index;
    private boolean menuFlag;
    /**
     * Row index used by the menu's mode switch, shifted by one when there is no history;
     * initContent sets it to 1, the SNAP index.
     */
    private int menuStick;
    private int contentStick;
    /**
     * Set in onCreate when the app's memory class is at least 96MB; static, so one value is shared
     * across the process.
     */
    public static boolean islargeMemoryDevice=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        StickerHistory.getInstance(getApplicationContext());
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        islargeMemoryDevice = activityManager.getMemoryClass() >= 96;
        sticker_number = (TextView)findViewById(R.id.txt_selected);
        sticker_number.setText("0");
        // Order matters: initialUI adds menuView and contentView to the ScrollLayout, so both must
        // be inflated first, and the menu click handler needs the listAdapter that initContent
        // creates.
        initContent();
        initMenu();
        initialUI();
    }

    private void initialUI(){
        scrollLayout = (ScrollLayout)findViewById(R.id.scroll_layout);
        btn_back = (FrameLayout)findViewById(R.id.btn_sticker_left);
        btn_ok = (FrameLayout)findViewById(R.id.btn_sticker_right);
        txt_selected = (TextView)findViewById(R.id.txt_selected);
        scrollLayout = (ScrollLayout)findViewById(R.id.scroll_layout);
        scrollLayout.addMenu(menuView);
        scrollLayout.addContent(contentView);
        findViewById(R.id.btn_sticker_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_sticker_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the live selection list; openActivity copies it before finishing.
                openActivity(list);
            }
        });
    }

    private  void initMenu(){
        linearLayoutManager = new LinearLayoutManager(this);
        menuAdapter = new StickerMenuAdapter(this);
        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = li.inflate(R.layout.menu_sticker,null,true);
        menuList = (RecyclerView) menuView.findViewById(R.id.menu_list);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuList.setLayoutManager(linearLayoutManager);
        menuList.setAdapter(menuAdapter);

        // Maps the tapped row to a StickerMode. A menuStick outside 0..14 matches no case and
        // keeps the previous mode. For example, with no history a tap on row 0 gives menuStick 1
        // and SNAP, while with a history it gives 0 and RECENT.
        menuAdapter.setItemClickListener(new StickerMenuAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, final int position) {
                menuFlag = true;
                menuStick = position;
                // Without a history the "recent" group is absent, so menu positions shift by one
                if (StickerHistory.getInstance(StickerActivity.this).isNull()){
                    menuStick++;
                }
                switch (menuStick){
                    case 0:
                        stickerMode = StikcerListAdapter.StickerMode.RECENT;
                        break;
                    case 1:
                        stickerMode = StikcerListAdapter.StickerMode.SNAP;
                        break;
                    case 2:
                        stickerMode = StikcerListAdapter.StickerMode.EMOJI;
                        break;
                    case 3:
                        stickerMode = StikcerListAdapter.StickerMode.CUTE;
                        break;
                    case 4:
                        stickerMode = StikcerListAdapter.StickerMode.FRESH;
                        break;
                    case 5:
                        stickerMode = StikcerListAdapter.StickerMode.GIDDY;
                        break;
                    case 6:
                        stickerMode = StikcerListAdapter.StickerMode.QUEEN;
                        break;
                    case 7:
                        stickerMode = StikcerListAdapter.StickerMode.STICKY;
                        break;
                    case 8:
                        stickerMode = StikcerListAdapter.StickerMode.SUMMER;
                        break;
                    case 9:
                        stickerMode = StikcerListAdapter.StickerMode.DECORATE;
                        break;
                    case 10:
                        stickerMode = StikcerListAdapter.StickerMode.WRITING;
                        break;
                    case 11:
                        stickerMode = StikcerListAdapter.StickerMode.GIRL;
                        break;
                    case 12:
                        stickerMode = StikcerListAdapter.StickerMode.CARTOON;
                        break;
                    case 13:
                        stickerMode = StikcerListAdapter.StickerMode.AMOJI;
                        break;
                    case 14:
                        stickerMode = StikcerListAdapter.StickerMode.PIXEL;
                        break;
                }
                // The header name comes from the group manager at the unshifted position, while
                // the mode comes from the shifted menuStick.
                if (listAdapter != null){
                    StickerGroupManager manager =StickerGroupManager.getSingletManager(StickerActivity.this);
                    StickerImageRes sticker = (StickerImageRes) manager.getRes(position);
                    scrollLayout.setName(sticker.getName());
                    // While a history exists, each tap on RECENT gives that mode a new
                    // StickerImageLbrManager, which the grid click handler then reads stickers
                    // from through sManager.
                    if (stickerMode == StikcerListAdapter.StickerMode.RECENT&& !StickerHistory.getInstance(StickerActivity.this).isNull()){
                        stickerMode.sManager=new StickerImageLbrManager(StickerActivity.this,0);
                    }
                    listAdapter.setStickerMode(stickerMode);
                    listAdapter.setSelectSticker(149,menuStick);

                }
            }
        });
    }

    private void initContent(){
        listAdapter = new StikcerListAdapter(this);
        stickerMode = StikcerListAdapter.StickerMode.SNAP;

        LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = li.inflate(R.layout.content_sticker_3,null,true);
        gridView = (GridView) contentView.findViewById(R.id.grid_sticker);
        // Screens up to 360dp wide get 3 columns and wider ones 4.
        if(ScreenInfoUtil.screenWidthDp(this)<=360){
            gridView.setNumColumns(3);
        }else {
            gridView.setNumColumns(4);
        }

        // initContent runs once in onCreate, before any menu tap, so menuFlag is still false here
        // and menuStick goes from 0 to 1, matching the SNAP mode set above.
        if (!menuFlag){
            menuStick++;
            menuFlag = false;
        }
        gridView.setAdapter(listAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                contentStick = position;
                StickerImageRes sticker = stickerMode.sManager.getRes(position);
                if (list.remove(sticker)){
                    listAdapter.setSelectSticker(position, menuStick);
                }else{
                    if (list.size() < 20){
                        list.add(sticker);
                        listAdapter.setSelectSticker(position, menuStick);
                    }else {
                        Toast.makeText(StickerActivity.this, "Can not choose more than 20",Toast.LENGTH_LONG).show();
                    }
                }
                // Shows the size after the change; a tap refused at 20 leaves the counter at 20.
                int index  = list.size();
                sticker_number.setText(String.valueOf(index));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so full screen is applied again each time the activity comes back
        // to the foreground.
        hideSystemUI();
    }
    
    public void openActivity(List<StickerImageRes> list){
        Intent intent = new Intent();
        // The picks travel through a static field rather than the Intent, which carries no extras.
        // The copy keeps later changes to list from reaching the caller.
        StickerSwap.StickerList = new ArrayList<>(list);
        setResult(STICKER_RESULT, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Runs before the adapter is disposed and before the superclass teardown.
        StickerHistory.getInstance(getApplicationContext()).putHistory();
        if (listAdapter != null) {
            listAdapter.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, so older devices keep their
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back finishes with no result set here, so the caller gets RESULT_CANCELED. True is
        // returned for every key code, so no key event reaches the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return true;
    }
}
