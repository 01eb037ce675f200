/*
 * Shows the device's videos in a list grouped under album headers and lets the user select and
 * delete them. setupListeners loads the list on a background thread, waits two seconds, and then
 * posts a message to the handler. The handler, on the fragment's looper thread, either builds the
 * grouped list or shows the empty view. The VideoAdapter reports selection changes back through
 * onSelectionChanged, which updates the badge. Deletion and clearing keep the files list, the
 * adapter's selected items and VideoUtils.cache in step.
 */
package com.dranoza.wifitransfer.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.adapter.HeaderSectionAdapter;
import com.dranoza.wifitransfer.adapter.VideoAdapter;
import com.dranoza.wifitransfer.base.BaseFragment;
import com.dranoza.wifitransfer.model.FolderInfo;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.UiUtils;
import com.dranoza.wifitransfer.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FileListFragment extends BaseFragment implements VideoAdapter.SelectionListener {

    /**
     * Wires the delete button to hand the adapter's current selection to the activity. createView
     * calls this before the adapter exists, so adapter is only read when the button is clicked.
     */
    public void bindViews(View view) {
        final LinearLayout layoutSelecLabel = view.findViewById(ViewIds.selectionLayout);
        final TextView selectedTextView = view.findViewById(ViewIds.selectedText);
        deleteButton = view.findViewById(ViewIds.deleteButton);
        deleteButton.setOnClickListener(view1 -> activity.onFilesSelected(adapter.getSelectedItems()));
    }

    /**
     * Empties both the adapter's selection and the shared VideoUtils.cache, then redraws every row
     * so none still shows as checked. refreshAdapter then sets the badge to the now-empty count.
     */
    public void clearSelection() {
        adapter.getSelectedItems().clear();
        VideoUtils.cache.clear();
        adapter.notifyDataSetChanged();
        refreshAdapter();
    }

    @Override
    public void onSelectionChanged() {
        // adapter stays null until showGroupedList runs, so this guard keeps an early call from
        // failing.
        if (adapter != null) {
            updateBadge(adapter.getSelectedCount());
        }
    }

    @Override
    public void setupViews() {
        deleteButton.setOnClickListener(view -> {
            // The selection is copied because clearSelection, two lines on, empties the adapter's
            // own list; the copy lets updateList receive the items as they were at the click.
            ArrayList filelist = new ArrayList<>(adapter.getSelectedItems());
            updateList(filelist);
            clearSelection();
        });
        // Does the same clearing as clearSelection, but sets the badge directly from the now-zero
        // count.
        leftIcon.setOnClickListener(view -> {
            adapter.getSelectedItems().clear();
            VideoUtils.cache.clear();
            adapter.notifyDataSetChanged();
            updateBadge(adapter.getSelectedCount());
        });
        rightIcon.setOnClickListener(view -> {
            showDeleteConfirm();
        });
        super.setupViews();
    }

    @Override
    public void initActivity() {
        super.initActivity();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // The loaded list is stored in the files field, and the handler is notified only when it
        // is non-null. A null result therefore leaves the progress bar showing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                files = (ArrayList<FolderInfo>) VideoUtils.getVideoList(getContext());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (files != null) {
                    Message message = new Message();
                    // handleMessage tests for this same code and ignores any other what value.
                    message.what = 0x177;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void setupData() {
        super.setupData();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(LayoutRes.fragmentFileList, container, false);
        recyclerView = mainView.findViewById(ViewIds.recyclerView);
        emptyView = mainView.findViewById(ViewIds.emptyView);
        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = mainView.findViewById(ViewIds.progressBar);
        bindViews(mainView);

        return mainView;
    }


    private Button deleteButton;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ArrayList<FolderInfo> files;
    private VideoAdapter adapter;
    private LinearLayout emptyView;
    private HeaderSectionAdapter groupAdapter;
    private ArrayList<Object> groupedItems;
    private ProgressBar progressBar;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed the fragment. This lets the background loader hand off all view changes
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x177) {
                // A non-empty list is grouped and shown; an empty one hides both the spinner and
                // the list and reveals emptyView.
                if (files.size() > 0) {
                    showGroupedList();
                } else {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    public  void showDeleteConfirm(){
        AlertDialog.Builder builder;
        // From API 21 on, the dialog uses the Material light alert theme; older versions get the
        // default theme.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
                builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Are you want to delete selected items?");
        // Because the dialog is not cancelable, only its two buttons close it. Either choice
        // leaves the selection empty: the positive path clears it after deleting, and the negative
        // path clears it through clearSelection.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(com.dranoza.wifitransfer.StringRes.dialogPositive),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteSelectedFiles();
                    }
                }).setNegativeButton(getResources().getString(com.dranoza.wifitransfer.StringRes.dialogNegative),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                clearSelection();
                            }
                        }).show();
    }

    private void showGroupedList() {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Sorting by album puts all items of one album next to each other, which the section loop
        // below relies on. A null album sorts as "Other" under String.compareTo, so albums
        // "Music", null and "Video" order as Music, Other, Video.
        Collections.sort(files, new Comparator<FolderInfo>() {
            @Override
            public int compare(FolderInfo s1, FolderInfo s2) {
                String section1 = s1.getAlbum() != null ? s1.getAlbum() : "Other";
                String section2 = s2.getAlbum() != null ? s2.getAlbum() : "Other";
                return section1.compareTo(section2);
            }
        });
        adapter = new VideoAdapter(getContext(), files);
        adapter.setSelectionListener(this);

        // Walks the sorted list and adds a Section holding an item's index and title whenever
        // indexOf, which uses Section.equals, finds no equal entry already in groupedItems.
        groupedItems = new ArrayList<>();
        for(int i = 0; i < files.size(); i++){
            HeaderSectionAdapter.Section section = new HeaderSectionAdapter.Section();
            section.setTitle(files.get(i).getAlbum() != null ? files.get(i).getAlbum() : "Other");
            if(groupedItems.indexOf(section) < 0){
                String title = files.get(i).getAlbum() != null ? files.get(i).getAlbum() : "Other";
                groupedItems.add(new HeaderSectionAdapter.Section(i, title));
            }
        }
        HeaderSectionAdapter.Section[] sectionArray = new HeaderSectionAdapter.Section[groupedItems.size()];
        groupAdapter = new HeaderSectionAdapter(getActivity(), com.dranoza.wifitransfer.LayoutRes.sectionHeader, com.dranoza.wifitransfer.ViewIds.headerTitle, adapter);
        groupAdapter.setSections(groupedItems.toArray(sectionArray));
        recyclerView.setAdapter(groupAdapter);
    }

    /**
     * Deletes each selected file from storage on the calling thread, between showing and
     * dismissing the progress dialog, then rebuilds the section headers from what is left.
     */
    public void deleteSelectedFiles() {
        String message = "Deleting Files..";
        UiUtils.showProgress(getActivity(), message);

        for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
            UserFile file = adapter.getSelectedItems().get(i);
            File fileToDelete = new File(file.getData());
            // Only a successful delete removes the item from files and from the cache. A file that
            // fails to delete stays listed, though the selection is still cleared afterwards.
            if(fileToDelete.delete()){
                // Scanning backwards lets remove(j) run without skipping the entry that shifts
                // into slot j. It also removes every entry with the same path, not just the first.
                for (int j = files.size() - 1; j >= 0; j--) {
                    if (file.getData().equals(files.get(j).getData())) {
                        files.remove(j);
                    }
                }
                VideoUtils.cache.remove(Integer.valueOf(file.getId()));
            }
        }

        // This repeats the grouping pass from showGroupedList. Removals keep the sorted order, so
        // albums stay contiguous and each section's index refers to a position in the shortened
        // list.
        groupedItems = new ArrayList<>();
        for(int i = 0; i < files.size(); i++){
            HeaderSectionAdapter.Section section = new HeaderSectionAdapter.Section();
            section.setTitle(files.get(i).getAlbum() != null ? files.get(i).getAlbum() : "Other");
            if(groupedItems.indexOf(section) < 0){
                String title = files.get(i).getAlbum() != null ? files.get(i).getAlbum() : "Other";
                groupedItems.add(new HeaderSectionAdapter.Section(i, title));
            }
        }
        HeaderSectionAdapter.Section[] sectionArray = new HeaderSectionAdapter.Section[groupedItems.size()];
        groupAdapter.setSections(groupedItems.toArray(sectionArray));
        groupAdapter.notifyDataSetChanged();
        adapter.getSelectedItems().clear();
        refreshAdapter();
        UiUtils.dismissProgress();
    }

    public void refreshAdapter() {
        if (adapter != null) {
            updateBadge(adapter.getSelectedCount());
        }
    }

}
