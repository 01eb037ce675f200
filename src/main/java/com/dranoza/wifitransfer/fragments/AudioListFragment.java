/*
 * Lists the device's audio files under artist headers and lets the user select, hand off or delete
 * them. setupListeners starts a worker thread that loads items through AudioUtils.getAudioList,
 * waits two seconds and then posts a message. The handler then either shows the empty layout or
 * calls showList, which sorts items by artist and wraps a MediaListAdapter in a
 * HeaderSectionAdapter. The selection lives in the adapter and is shown through the badge, and the
 * static AudioUtils.cache is cleared along with it. Deletion runs through showDeleteConfirmation
 * and deleteSelectedFiles, which remove files from disk, the MediaStore and items, then rebuild
 * the sections.
 */
package com.dranoza.wifitransfer.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.dranoza.wifitransfer.StringRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.adapter.HeaderSectionAdapter;
import com.dranoza.wifitransfer.adapter.MediaListAdapter;
import com.dranoza.wifitransfer.base.BaseFragment;
import com.dranoza.wifitransfer.model.TransferSession;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.AudioUtils;
import com.dranoza.wifitransfer.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AudioListFragment extends BaseFragment implements MediaListAdapter.MediaSelectionListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Assigned by the worker thread in setupListeners and null until then; showList sorts it by
     * artist in place.
     */
    List<TransferSession> items;
    private ProgressBar progressBar;
    private ArrayList<Object> sectionItems;
    private HeaderSectionAdapter sectionAdapter;
    private MediaListAdapter adapter;

    private LinearLayout emptyLayout;
    private Button deleteButton;

    /**
     * Because this is a field initializer, the no-argument Handler is tied to the looper of the
     * thread that constructs the fragment, so handleMessage updates views there and not on the
     * fetch thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            // Matches the what value posted by the fetch thread. A non-empty list is shown; an
            // empty one hides the list and progress bar and shows the empty layout.
            if (paramMessage.what == 327) {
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
     * Shows list of audio files that were found.
     */
    private void showList() {
        progressBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // String.compareTo is case-sensitive and null counts as Other, so artists Zed, null and
        // alpha sort as Other, Zed, alpha, because uppercase letters come before lowercase.
        Collections.sort(items, new Comparator<TransferSession>() {

            @Override
            public int compare(TransferSession lhs, TransferSession rhs) {
                String lhName = lhs.getArtist() == null ? "Other" : lhs.getArtist();
                String rhName = rhs.getArtist() == null ? "Other" : rhs.getArtist();
                return lhName.compareTo(rhName);
            }
        });

        adapter = new MediaListAdapter(getContext(), items);
        adapter.setSelectionListener(this);
        sectionItems = new ArrayList<>();
        // A Section is added only when indexOf finds no equal one already present, and it records
        // the index of the item that opens it. Because items were just sorted by artist, entries
        // with the same artist sit together after their header.
        for (int i = 0; i < items.size(); i++) {
            HeaderSectionAdapter.Section section = new HeaderSectionAdapter.Section();
            section.setTitle(items.get(i).getArtist() == null ? "Other" : items.get(i).getArtist());
            if (sectionItems.indexOf(section) < 0) {
                String name = "Other";
                if (items.get(i).getArtist() != null)
                    name = items.get(i).getArtist();
                sectionItems.add(new HeaderSectionAdapter.Section(i, name));
            }
        }
        // When the array's length equals the list size, toArray fills it in place, which gives the
        // typed Section[] that setSections takes.
        HeaderSectionAdapter.Section[] dummy = new HeaderSectionAdapter.Section[sectionItems.size()];
        // The section adapter wraps the MediaListAdapter, so the RecyclerView is given
        // sectionAdapter rather than adapter.
        sectionAdapter = new HeaderSectionAdapter(getActivity(), LayoutRes.SECTION_HEADER, ViewIds.HEADER_TEXT, adapter);
        sectionAdapter.setSections(sectionItems.toArray(dummy));
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Deletes only the MediaStore row whose _ID equals the item's id; the file on disk is
     * handled by the caller.
     */
    private void deleteFromMediaStore(TransferSession item) {
        // The id is bound to the ? placeholder as a string, and the row count that delete returns
        // is not used.
        getContext().getContentResolver().delete(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns._ID + "=?",
                new String[]{String.valueOf(item.getId())}
        );
    }

    /**
     * Dereferences adapter, which showList creates, so it needs the list to have loaded first.
     * Clears the selection and the shared AudioUtils.cache, redraws every row and refreshes the
     * badge.
     */
    public void clearSelection() {
        adapter.getSelectedItems().clear();
        AudioUtils.cache.clear();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            updateBadge(adapter.getSelectedCount());
        }
    }

    @Override
    public void setupViews() {

        // setupButtons, called from createView, also sets a listener on deleteButton. A View keeps
        // only one click listener, so whichever call runs last decides what a click does.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the list of selected items
                ArrayList<Object> selected = new ArrayList<>(adapter.getSelectedItems());

                // The list is copied so that clearSelection, called right after, does not empty
                // the list handed to updateList.
                updateList(selected);
                clearSelection();
            }
        });

        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getSelectedItems().clear();
                AudioUtils.cache.clear();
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
        // Fetch audios
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The two-second sleep only delays the message after loading. When getAudioList
                // returns null, no message is posted and the views are left as they are.
                items = AudioUtils.getAudioList(getContext());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (items != null) {
                    Message message = new Message();
                    message.what = 327;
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
        View view = inflater.inflate(LayoutRes.AUDIO_LIST, container, false);
        recyclerView = view.findViewById(ViewIds.AUDIO_RECYCLER);
        emptyLayout = view.findViewById(ViewIds.AUDIO_EMPTY_LAYOUT);

        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(ViewIds.AUDIO_PROGRESS);
        setupButtons(view);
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
        // The dialog is not cancelable, so it closes only through Confirm or Cancel, and Cancel
        // also clears the selection.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(StringRes.CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 1. Close the dialog
                dialog.dismiss();
                // 2. Perform deletion logic
                deleteSelectedFiles();

            }
        });
        builder.setNegativeButton(getResources().getString(StringRes.CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 1. Close the dialog
                dialog.dismiss();
                // 2. Reset selection state
                clearSelection();

            }
        }).show();
    }

    /**
     * Each selected UserFile's id is used as its index into items, both to find its MediaStore row
     * and to remove its entry.
     */
    public void deleteSelectedFiles() {
        UiUtils.showProgress(getActivity(), "Deleting Files..");

        ArrayList<Object> selected = new ArrayList<>(adapter.getSelectedItems());
        // Highest position first, so removing an entry does not shift the ones still to come.
        Collections.sort(selected, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return Integer.compare(((UserFile) rhs).getId(), ((UserFile) lhs).getId());
            }
        });
        // For ids 2, 5 and 3 the loop handles 5, 3, 2. The loop walks a copy, so the
        // clearSelection call inside it does not shorten the iteration.
        for (int i = 0; i < selected.size(); i++) {
            UserFile userFile = (UserFile) selected.get(i);
            // Check if the file was deleted successfully
            File file = new File(userFile.getData());
            // Only a file that File.delete actually removed is dropped from the MediaStore and
            // from items; a failed delete leaves its entry listed.
            if (file.delete()) {
                deleteFromMediaStore(items.get(userFile.getId()));
                // Update your data model/list
                items.remove(userFile.getId());
                clearSelection();
            }
        }
        adapter.notifyDataSetChanged();

        // Sections are rebuilt as in showList. Removing entries keeps the rest in artist order, so
        // each artist's entries stay together.
        sectionItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            HeaderSectionAdapter.Section section = new HeaderSectionAdapter.Section();
            section.setTitle(items.get(i).getArtist() == null ? "Other" : items.get(i).getArtist());
            if (sectionItems.indexOf(section) < 0) {
                String name = "Other";
                if (items.get(i).getArtist() != null)
                    name = items.get(i).getArtist();
                sectionItems.add(new HeaderSectionAdapter.Section(i, name));
            }
        }
        HeaderSectionAdapter.Section[] dummy = new HeaderSectionAdapter.Section[sectionItems.size()];
        // Update list in run-time
        sectionAdapter.setSections(sectionItems.toArray(dummy));
        sectionAdapter.notifyDataSetChanged();
        // Drops any selection that is left, such as files that could not be deleted, before the
        // badge is refreshed.
        adapter.getSelectedItems().clear();
        updateEmptyState();
        UiUtils.dismissProgress();
    }


    /**
     * Only refreshes the badge with the selected count, and does nothing before adapter exists.
     */
    public void updateEmptyState() {
        if (adapter != null) {
            updateBadge(adapter.getSelectedCount());
        }
    }

    public void setupButtons(View view) {
        LinearLayout actionBar = view.findViewById(ViewIds.ACTION_BAR);
        TextView selectionLabel = view.findViewById(ViewIds.SELECTION_LABEL);
        deleteButton = view.findViewById(ViewIds.DELETE_BUTTON);

        // Passes the adapter's own selection list directly to the activity.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hand the selected items to the activity
                activity.onSelectedFiles(adapter.getSelectedItems());
            }
        });
    }
}
