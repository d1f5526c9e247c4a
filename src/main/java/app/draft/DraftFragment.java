/*
 * Shows saved drafts in a two-column staggered grid and lets the user open, copy, rename or delete
 * them, alone from a popup or in bulk through a selection mode. The draft list is a static field
 * shared by every instance and by the static loadDrafts and saveDrafts, which read and write it as
 * Gson JSON in draft.json. Each change edits that list first, then writes the whole list back,
 * then tells the adapter. Reloaded lists go through DraftViewModel, whose observer swaps them into
 * the adapter. Drafts of type 4 are filtered out on load and never deleted from disk in bulk.
 */
package app.draft;

import logging.Logger;

import app.common.AppConfig;
import app.common.DeviceUtil;
import app.common.FileUtils;
import app.common.StatusBarUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import config.RemoteConfig;

import midatix.github.com.base_libs.bean.history.DraftBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.remoteconfig.FileUtil;

import mobi.alriro.common.activity.TemplateCollageActivity;
import mobi.alriro.fotocollage.HomeActivity_V2;
import mobi.alriro.fotocollage.R;

import analytics.Analytics;

import app.ui.adapter.DraftSelectAdapter;

import ui.ItemSpacingDecoration;
import ui.TryMoreDialog;

public class DraftFragment extends androidx.fragment.app.Fragment {
    /**
     * Built once in the static block and used by both loadDrafts and saveDrafts.
     */
    private static String DRAFT_JSON_PATH;
    /**
     * Raw list of DraftBean, replaced (not refilled) by loadDrafts and onDraftsLoaded, so the
     * adapter must be handed the new reference each time.
     */
    private static List drafts;
    private PopupWindow popupWindow;
    /**
     * Target of popup actions, rename and launchEditor; set by onEdit, onClick and the try-more
     * dialog.
     */
    private DraftBean selectedDraft;

    public TextView titleText;
    private View editBarView;
    private View selectAllButton;

    public boolean launchingEditor = false;

    public TryMoreDialog tryMoreDialog;
    private RecyclerView recyclerView;
    private View deleteButton;
    private View contentPanel;
    private DraftViewModel viewModel;
    public TextView emptyText;
    /**
     * Position of the draft last passed to launchEditor, or -1 if none yet.
     */
    private int selectedIndex = -1;
    int columnCount;
    RecyclerView.ItemAnimator itemAnimator;
    public DraftSelectAdapter adapter;
    private boolean dataLoaded;
    private boolean initialLoad;

    static {
        DRAFT_JSON_PATH = FileUtil.getDir("/.draft").
                getPath() + "/draft.json";
        drafts = new ArrayList<>();
    }
    public DraftFragment() {
        itemAnimator = new DefaultItemAnimator();
        columnCount = 2;
        dataLoaded = false;
        initialLoad = true;
    }
    /**
     * Besides toggling the empty label, clears a list whose only entry is type 4 and shows it as
     * empty.
     */
    private void updateEmptyView() {
        if (drafts == null || drafts.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else if (drafts.size() == 1) {
            if(((DraftBean) drafts.get(0)).getType() == 4){
                drafts.clear();
                emptyText.setVisibility(View.VISIBLE);
            }else
            {
                emptyText.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
        }
        else{
            emptyText.setVisibility(View.GONE);
        }
    }
    private void showTryMoreDialog(int position) {
        AppConfig.getStorageHelper().writeLog("show try more");
        // Both the position and the draft file path are passed in, so the dialog can find drafts
        // itself; its callbacks route back here.
        tryMoreDialog = TryMoreDialog.newInstance(position, DraftFragment.DRAFT_JSON_PATH, new TryMoreDialog.OnTryMoreListener() {
            @Override
            public void onTemplateClick(DraftBean draft, int tabPosition, int templatePosition) {
                String message = "当前tab id " + tabPosition;
                Logger.log(message);
                DraftFragment.this.selectedDraft = draft;
                // Reuses the normal launch path once the dialog has picked a draft.
                DraftFragment.this.launchEditor();
            }

            @Override
            public void onMoreClick(int position, String type) {
                Logger.log("name " + type);
                Analytics.logEvent("material_other", type);
                AppConfig.getStorageHelper().writeLog("click try more " + type);
                DraftFragment.this.adapter.notifyItemChanged(position);
            }
        });
        tryMoreDialog.show(requireActivity().getSupportFragmentManager(), "44444444");

    }

    public void onFragmentHidden() {
    }

    private void openSelectedDraft() {
        ((HomeActivity_V2)this.requireActivity()).showRenameDialog(this.selectedDraft.getName());
    }

    /**
     * Puts a renamed copy right after the source: with the source at index 2 the copy lands at 3.
     */
    private void copyDraft(DraftBean draft) {
        int index = drafts.indexOf(draft);
        DraftBean copy = draft.copy();
        String newName = copy.getName() + " " + getString(R.string.copy);
        // Names of 50 or more characters are cut to their first 49; a 60-character result keeps
        // characters 0 to 48.
        copy.setName(newName.length() >= 50 ? newName.substring(0, 49) : newName);
        FileUtils.copyFile(new File(draft.getPath()), new File(copy.getPath()));
        // Rewrites every occurrence of the source path, taken from its first slash, into the
        // copy's path inside the copied history.txt.
        String historyContent = AppConfig.readFileText(copy.getPath() + "/history.txt")
                .replace(draft.getPath().substring(draft.getPath().indexOf("/")), copy.getPath().substring(copy.getPath().indexOf("/")));
        AppConfig.writeStringToFile(copy.getPath() + "/history.txt", historyContent);
        drafts.add(index + 1, copy);
        adapter.resetSelection();
        saveDrafts(drafts);
        adapter.notifyItemInserted(index + 1);
    }

    /**
     * Drafts not in the list are ignored; otherwise the list entry and JSON go first, then the
     * files, then the adapter row.
     */
    private void deleteDraft(DraftBean draft) {
        int index = drafts.indexOf(draft);
        if (index == -1) {
            return;
        }
        String path = draft.getPath();
        drafts.remove(index);
        adapter.resetSelection();
        saveDrafts(drafts);
        FileUtils.deleteFile(path);
        adapter.removeItem(index);
        updateEmptyView();
    }

    private void showEditBar() {
        editBarView.setVisibility(View.VISIBLE);
    }

    private void hideEditBar() {
        editBarView.setVisibility(View.INVISIBLE);
    }

    private void setupRecyclerView(View view) {
        Logger.log("初始化");
        recyclerView = view.findViewById(R.id.draft_list);
        // The staggered manager set a few lines below is the one set last on this list.
        AppConfig.setupGridLayout(recyclerView, AppConfig.isCompactScreen() ? 4 : 2, 8);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        int spacingDp = 14;
        // 14dp becomes pixels by screen density, for example 42px at density 3.
        int spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                spacingDp, getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(2, spacingPx, 0));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DraftSelectAdapter(getContext(), drafts);
        recyclerView.setAdapter(adapter);
        // Runs once the adapter exists, because updateEmptyView may call notifyDataSetChanged on
        // it.
        updateEmptyView();
        adapter.setListener(new DraftSelectAdapter.OnDraftActionListener() {
            @Override
            public void onEdit(DraftBean draft, View anchorView) {
                // Popup actions are off while items are being selected.
                if (adapter.isSelectMode()) {
                    return;
                }
                if (popupWindow != null) {
                    selectedDraft = draft;
                    int[] location = new int[2];
                    anchorView.getLocationOnScreen(location);
                    int popupHeight = AppConfig.dp2px(140.0F);
                    // If 1.5 popup heights below the anchor would pass the screen bottom, the
                    // popup is raised by its full height; otherwise by 30dp. At density 3,
                    // popupHeight is 420px, and an anchor at y 1400 on a 1920px screen gives
                    // 630+1400 > 1920, so the offset is -420.
                    int yOffset = (double) popupHeight * 1.5 + (double) location[1] > DeviceUtil.getScreenHeight(requireContext())
                            ? -popupHeight : -AppConfig.dp2px(30.0F);
                    popupWindow.showAsDropDown(anchorView, -AppConfig.dp2px(73.0F), yOffset);
                }
            }
            @Override
            public boolean onLongClick(DraftBean draft) {
                if (adapter.isSelectMode()) {
                    adapter.setSelectMode(false);
                    adapter.notifyDataSetChanged();
                    hideEditBar();
                    return false;
                }
                adapter.setSelectMode(true);
                showEditBar();
                int position = drafts.indexOf(draft);
                adapter.setSelected(position, true);
                // Every row is redrawn so all of them show their selection state.
                adapter.notifyItemRangeChanged(0, drafts.size());
                return true;
            }
            @Override
            public void onClick(DraftBean draft, int position) {
                if (adapter.isSelectMode()) {
                    int index = drafts.indexOf(draft);
                    boolean selected = !adapter.isSelected(index);
                    adapter.setSelected(index, selected);
                    // Clearing the last selected draft leaves selection mode at once.
                    if (adapter.countSelected() == 0) {
                        exitSelectionMode();
                    } else {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    Logger.log("当前是否是Android 10 和 RAM >= 6G" + RemoteConfig.getInstance().getBoolean("ShowPop"));
                    // The try-more dialog is shown only when the device passes the memory check
                    // and the remote flag "ShowPop" is true; otherwise the draft is opened through
                    // the host activity.
                    if (AppConfig.isHighMemoryDevice(DraftFragment.this.requireActivity()) && RemoteConfig.getInstance().getBoolean("ShowPop")) {
                        showTryMoreDialog(position);
                    } else {
                        selectedDraft = draft;
                        ((HomeActivity_V2)DraftFragment.this.requireActivity()).openDraft();
                    }
                }
            }
        });
    }

    private void selectAll(View view) {
        if (!adapter.isSelectMode()) {
            return;
        }
        // Toggles: if any draft is unselected, all become selected; if all are, all are cleared.
        // With 3 drafts and 2 selected, all 3 get selected.
        boolean allSelected = adapter.countSelected() != drafts.size();
        for (int i = 0; i < drafts.size(); i++) {
            adapter.setSelected(i, allSelected);
        }
        adapter.notifyItemRangeChanged(0, drafts.size());
    }

    private void deleteSelected(View view) {
        if (!adapter.isSelectMode()) {
            return;
        }
        // Zero selected does nothing, exactly one is deleted at once, and more than one goes to
        // the host's confirm dialog.
        switch (adapter.countSelected()) {
            case 0:
                return;
            case 1:
                deleteSelectedDrafts();
                break;
            default:
                returnToHome();
        }
    }

    private void onPopupDelete(View view) {
        deleteDraft(this.selectedDraft);
        this.popupWindow.dismiss();
    }

    private void onPopupCopy(View view) {
        copyDraft(this.selectedDraft);
        this.popupWindow.dismiss();
    }

    /**
     * Any exception from the cast or the dialog is printed, and the popup is still dismissed.
     */
    private void onPopupOpen(View view) {
        try {
            openSelectedDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.popupWindow.dismiss();
    }

    /**
     * Observer target for DraftViewModel; null values are ignored and leave the current list in
     * place.
     */
    private void onDraftsLoaded(List loadedDrafts) {
        if (loadedDrafts != null) {
            drafts = loadedDrafts;
            adapter.setDraftList(loadedDrafts);
            if (drafts.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    public static List loadDrafts() {
        String jsonText = AppConfig.readFileText(DRAFT_JSON_PATH);
        String message = "获取JSON" + jsonText;
        Logger.log(message);

        // If parsing throws, drafts keeps its previous list; if Gson returns null, as for empty
        // text, the check below makes a new empty list.
        try {
            Type listType = (new TypeToken<List<DraftBean>>() {
            }).getType();
            Gson gson = new Gson();
            drafts = (List) gson.fromJson(jsonText, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drafts == null) {
            drafts = new ArrayList();
        }
        message = "当前长度是" + drafts.size();
        Logger.log(message);
        // The iterator's own remove drops type 4 entries without a
        // ConcurrentModificationException.
        Iterator iterator = drafts.iterator();
        while (iterator.hasNext()) {
            DraftBean draft = (DraftBean) iterator.next();
            message = "当前长度是" + draft.getType();
            Logger.log(message);
            if (draft.getType() == 4) {
                message = "当前长度是" + draft.getType();
                Logger.log(message);
                iterator.remove();

            }
        }
        message = "当前长度是" + drafts.size();
        Logger.log(message);
            return drafts;
    }
    private void returnToHome() {
        try {
            ((HomeActivity_V2) requireActivity()).showDeleteConfirmDialog();
        } catch (Exception ne) {
            ne.printStackTrace();
        }
    }
    /**
     * Writes the full list each time; no partial updates.
     */
    public static void saveDrafts(List drafts) {
        Gson gson = new Gson();
        String json = gson.toJson(drafts);
        AppConfig.writeStringToFile(DRAFT_JSON_PATH, json);
    }
    private void initView(View view) {
        titleText = view.findViewById(R.id.home_nav_title);
        emptyText = view.findViewById(R.id.draft_empty_txt);
        emptyText.setTypeface(AppConfig.defaultTypeface);
        editBarView = view.findViewById(R.id.layout_edit_bar);
        selectAllButton = view.findViewById(R.id.btn_select_all);
        deleteButton = view.findViewById(R.id.btn_delete);
        titleText.setText(R.string.home_draft_title);
        selectAllButton.setOnClickListener(v -> selectAll(v));
        deleteButton.setOnClickListener(v -> deleteSelected(v));
        contentPanel = view.findViewById(R.id.draft_fragment);
        View popupView = getLayoutInflater().inflate(R.layout.main_pop_layout, (ViewGroup) null);
        popupView.findViewById(R.id.main_pop_delete_item).setOnClickListener(v -> onPopupDelete(v));
        popupView.findViewById(R.id.main_pop_edit_item).setOnClickListener(v -> onPopupCopy(v));
        popupView.findViewById(R.id.main_pop_share_item).setOnClickListener(v -> onPopupOpen(v));
        // -2 is WRAP_CONTENT for both sizes, and true makes the popup focusable.
        popupWindow = new PopupWindow(popupView, -2, -2, true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.main_pop_bg));
        if (AppConfig.immersiveStatusBar) {
            StatusBarUtil.setStatusBarStyle(getActivity(), true, true);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            // A reported height of 0 falls back to 42dp so content never sits under the status
            // bar.
            if (statusBarHeight == 0) {
                statusBarHeight = AppConfig.dp2px(42.0F);
            }
            contentPanel.setPadding(0, statusBarHeight, 0, 0);
        }
    }
    public void deleteSelectedDrafts() {
        // Walks from the end so removing index i does not shift the indices still to be checked.
        // Selected type 4 drafts stay.
        for (int i = drafts.size() - 1; i >= 0; i--) {
            if (adapter.isSelected(i)) {
                if (((DraftBean) drafts.get(i)).getType() != 4) {
                    FileUtils.deleteFile(((DraftBean) drafts.get(i)).getPath());
                    drafts.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
        }
        adapter.setSelectMode(false);
        hideEditBar();
        adapter.resetSelection();
        saveDrafts(drafts);
        // Remaining rows are redrawn so their selection marks clear.
        for (int i = 0; i < drafts.size(); i++) {
            adapter.notifyItemChanged(i);
        }
        updateEmptyView();
    }

    public void launchEditor() {
        if (this.selectedDraft == null) {
            return;
        }
        launchingEditor = true;
        Intent intent = new Intent(this.requireContext(), TemplateCollageActivity.class);
        intent.putExtra("draft", true);
        intent.putExtra("history_dir_key", this.selectedDraft.getPath());
        // Types 0 to 3 each add their mode extras; any other type starts the editor with only the
        // draft path.
        switch (this.selectedDraft.getType()) {
            case 0:
                intent.putExtra(AppConfig.isDiyKey, true);
                break;
            case 1:
                intent.putExtra(AppConfig.isOnepicKey, true);
                break;
            case 2:
                intent.putExtra(AppConfig.isCollageKey, true);
                break;
            case 3:
                intent.putExtra(AppConfig.isCollageKey, true);
                intent.putExtra(AppConfig.isXcollageKey, true);
        }
        selectedIndex = DraftFragment.drafts.indexOf(this.selectedDraft);
        this.startActivity(intent);
    }
    public void renameDraft(String s) {
        // Blank or unchanged names do nothing; longer names are cut to 49 characters as in
        // copyDraft. Needs selectedDraft set beforehand.
        if (!TextUtils.isEmpty(s) && !s.equals(this.selectedDraft.getName())) {
            String name = s.length() >= 50 ? s.substring(0, 49) : s;
            this.selectedDraft.setName(name);
            int index = DraftFragment.drafts.indexOf(this.selectedDraft);
            this.saveDrafts(DraftFragment.drafts);
            this.adapter.notifyItemChanged(index);
        }
    }

    public void exitSelectionMode() {
        try {
            adapter.setSelectMode(false);
            hideEditBar();
            adapter.notifyItemRangeChanged(0, drafts.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.f_draft, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewModel = (new ViewModelProvider(this.requireActivity())).get(DraftViewModel.class);
        // LiveData delivers only while the view lifecycle is started, which is after initView and
        // setupRecyclerView below have built the adapter.
        this.viewModel.getDrafts().observe(this.getViewLifecycleOwner(), (draft) -> {
        this.onDraftsLoaded((List) draft);
        });
        this.initView(view);
        this.setupRecyclerView(view);
    }


    /**
     * Does nothing until the view is set up. Posting the list to the view model makes the observer
     * hand it to the adapter again.
     */
    public void reloadDrafts() {
        if (adapter == null || recyclerView == null) {
            return;
        }
        // Replaces the static list, so the adapter is given the new reference below.
        loadDrafts();
        updateEmptyView();
        adapter.setMultiSelect(true);
        recyclerView.scrollToPosition(0);
        adapter.resetSelection();
        adapter.setDraftList(drafts);
        viewModel.setDrafts(drafts);
        dataLoaded = true;
    }

}
