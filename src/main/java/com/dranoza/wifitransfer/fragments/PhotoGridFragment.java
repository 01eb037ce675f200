/*
 * setupListeners starts a worker thread that loads photos through ImageUtils.getImageList, waits
 * two seconds and then posts a message. The handler then shows the empty layout or calls showList,
 * which sorts the photos, wraps a PhotoSelectAdapter in a GridSectionAdapter and records item
 * positions in the static dateIndex. The selection is kept in the adapter twice, as selected
 * UserFile items and as selectedPositions, and clearSelection and the left icon empty both.
 * Deletion runs through a confirmation dialog and deleteSelectedFiles, which removes files from
 * disk and from items by path, then rebuilds the sections.
 */
package com.dranoza.wifitransfer.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.StringRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.adapter.GridSectionAdapter;
import com.dranoza.wifitransfer.adapter.PhotoSelectAdapter;
import com.dranoza.wifitransfer.base.BaseFragment;
import com.dranoza.wifitransfer.model.TransferRecord;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.ImageUtils;
import com.dranoza.wifitransfer.utils.Logger;
import com.dranoza.wifitransfer.utils.RandomUtils;
import com.dranoza.wifitransfer.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Shows photos in a three-column grid, sorted by getLastModified with the largest first and grouped
 * into sections by the date that value formats to.
 */
public class PhotoGridFragment extends BaseFragment implements PhotoSelectAdapter.SelectionListener {

    /**
     * Maps formatted dates to lists of item indexes. The first item of a new section is stored
     * under the date followed by the section count and later items under the bare date, with both
     * keys sharing one list. showList only adds to this map and does not clear it.
     */
    public static HashMap<String, ArrayList<Integer>> dateIndex = new HashMap<>();
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ArrayList<TransferRecord> items;
    private ProgressBar progressBar;
    private ArrayList<Object> sectionItems;
    private static final String TAG = PhotoGridFragment.class.getSimpleName();
    private PhotoSelectAdapter adapter;
    private GridSectionAdapter sectionAdapter;
    private LinearLayout emptyLayout;
    /**
     * Assigned in showDeleteConfirmation before the dialog is shown, so the button listeners can
     * dismiss it through this field.
     */
    private AlertDialog confirmDialog = null;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            // Matches the what value posted by the fetch thread. An empty list hides the grid and
            // progress bar and shows the empty layout.
            if (paramMessage.what == 311) {
                if (items != null && items.size() > 0) {
                    showList();
                } else {
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Shows list of photos that were found.
     */
    public void showList() {
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Sorts ascending by getLastModified and then reverses, so values 100, 300 and 200 end up
        // as 300, 200, 100.
        Collections.sort(items, new Comparator<TransferRecord>() {

            @Override
            public int compare(TransferRecord lhs, TransferRecord rhs) {
                Long lhName = lhs.getLastModified();
                Long rhName = rhs.getLastModified();
                return lhName.compareTo(rhName);
            }
        });

        Collections.reverse(items);

        adapter = new PhotoSelectAdapter(getContext(), items);
        adapter.setSelectionListener(this);

        sectionItems = new ArrayList<>();
        // Group items into date sections
        ArrayList<Integer> tempSectionIndexes = null;
        // Take items 0 and 1 formatted as date D and item 2 as date E, where indexOf matches
        // sections by title. Sections then start at 0 and 2, and dateIndex gets D1 and D mapping
        // to the shared list [0, 1], and E2 mapping to [2].
        for (int i = 0; i < items.size(); i++) {
            GridSectionAdapter.Section section = new GridSectionAdapter.Section();
            String tempDate = RandomUtils.formatDate(items.get(i).getLastModified(),
                    "MMM dd yyyy");
            section.setTitle(RandomUtils.formatDate(items.get(i).getLastModified(),
                    "MMM dd yyyy"));
            if (sectionItems.indexOf(section) < 0) {
                tempSectionIndexes = new ArrayList<Integer>();
                sectionItems.add(new GridSectionAdapter.Section(i,
                        RandomUtils.formatDate(items.get(i).getLastModified(),
                                "MMM dd yyyy")));
                tempSectionIndexes.add(i);
                dateIndex.put(tempDate + sectionItems.size(), tempSectionIndexes);
            } else {
                // Appends to the list opened by the most recent new section, which holds the
                // current date's items because equal dates are adjacent after the sort.
                tempSectionIndexes.add(i);
                dateIndex.put(tempDate, tempSectionIndexes);
            }
        }

        GridSectionAdapter.Section[] dummy = new GridSectionAdapter.Section[sectionItems.size()];
        // Besides wrapping the PhotoSelectAdapter, the section adapter is given the checkbox id
        // and the RecyclerView.
        sectionAdapter = new GridSectionAdapter(getActivity(), LayoutRes.SECTION_HEADER, ViewIds.HEADER_TEXT, ViewIds.CHECK_BOX, recyclerView, adapter);
        sectionAdapter.setSections(sectionItems.toArray(dummy));
        recyclerView.setAdapter(sectionAdapter);

    }

    /**
     * Dereferences adapter, which showList creates. Empties both selection stores together,
     * redraws and refreshes the badge.
     */
    public void clearSelection() {
        adapter.getSelectedItems().clear();
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onSelectionChanged() {
        updateEmptyState();
    }

    @Override
    public void setupViews() {

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the list of selected items
                ArrayList<Object> selected = new ArrayList<>(adapter.getSelectedItems());

                // The list is copied so that clearSelection, called right after, does not empty
                // the list given to updateList.
                updateList(selected);
                clearSelection();
            }
        });

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as clearSelection, except that the badge is updated directly.
                adapter.getSelectedItems().clear();
                adapter.selectedPositions.clear();
                adapter.notifyDataSetChanged();
                updateBadge(adapter.getSelectedCount());
            }
        });


        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmation();
            }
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
        // Fetch photos
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is cast to ArrayList, so getImageList has to return one; a null
                // result posts no message.
                items = (ArrayList<TransferRecord>) ImageUtils.getImageList(getContext());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (items != null) {
                    Message message = new Message();
                    message.what = 311;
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
        View view = inflater.inflate(LayoutRes.PHOTO_GRID, container, false);
        recyclerView = view.findViewById(ViewIds.PHOTO_RECYCLER);
        emptyLayout = view.findViewById(ViewIds.PHOTO_EMPTY_LAYOUT);

        recyclerView.setHasFixedSize(false);
        // Three columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(ViewIds.PHOTO_PROGRESS);
        return view;
    }


    public void showDeleteConfirmation() {
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            // Standard fallback
            builder = new AlertDialog.Builder(getActivity());
        }

        builder.setTitle("Are you want to delete selected items?");
        builder.setCancelable(false);
        // Both listeners dismiss through confirmDialog, which create assigns below before show, so
        // the field is set by the time either listener runs.
        builder.setPositiveButton(getResources().getString(StringRes.CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 1. Close the dialog using the instance variable
                confirmDialog.dismiss();
                // 2. Perform deletion logic
                deleteSelectedFiles();

                // 3. Reset selection state
                clearSelection();
            }
        });
        builder.setNegativeButton(getResources().getString(StringRes.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 1. Close the dialog using the instance variable
                confirmDialog.dismiss();
                // 2. Reset selection state
                clearSelection();

            }
        });
        // Create the dialog and keep it in the instance variable
        confirmDialog = builder.create();

        confirmDialog.show();
    }

    /**
     * For each selected file whose disk delete succeeds, its entry is removed from items by its path
     * and its id is dropped from selectedPositions. Failed files stay listed and are only logged.
     */
    public void deleteSelectedFiles() {
        UiUtils.showProgress(getActivity(), "Deleting Files..");

        // The loop indexes the adapter's own selection list, which nothing inside the loop
        // changes.
        for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
            UserFile userFile = adapter.getSelectedItems().get(i);
            // Check if the file was deleted successfully
            File file = new File(userFile.getData());
            if (file.delete()) {
                Logger.log(TAG, "Deleted");
                // Update your data model/list
                for (int j = items.size() - 1; j >= 0; j--) {
                    if (userFile.getData().equals(items.get(j).getPath())) {
                        items.remove(j);
                    }
                }
                // Boxing the id makes this call remove(Object), so it removes the id value rather
                // than the element at that index.
                adapter.selectedPositions.remove(Integer.valueOf(userFile.getId()));
            } else {
                Logger.log(TAG, "Not Deleted");
            }
        }
        adapter.notifyDataSetChanged();

        // Sections are rebuilt as in showList, but dateIndex is not updated here.
        sectionItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            GridSectionAdapter.Section section = new GridSectionAdapter.Section();
            section.setTitle(RandomUtils.formatDate(items.get(i).getLastModified(),
                    "MMM dd yyyy"));
            if (sectionItems.indexOf(section) < 0) {
                sectionItems.add(new GridSectionAdapter.Section(i,
                        RandomUtils.formatDate(items.get(i).getLastModified(),
                                "MMM dd yyyy")));
            }
        }
        GridSectionAdapter.Section[] dummy = new GridSectionAdapter.Section[sectionItems.size()];
        sectionAdapter.setSections(sectionItems.toArray(dummy));
        sectionAdapter.notifyDataSetChanged();

        // Clears any selected items that are left, such as files that failed to delete;
        // selectedPositions keeps their ids until clearSelection runs.
        adapter.getSelectedItems().clear();
        updateEmptyState();
        UiUtils.dismissProgress();
    }

    /**
     * Only refreshes the badge with the selected count, and does nothing before showList creates
     * adapter.
     */
    public void updateEmptyState() {
        if (adapter != null) {
            updateBadge(adapter.getSelectedCount());
        }
    }

}
