/*
 * Browses the WifiTransfer folder under the storage path as a grid of icons and names, opening
 * folders on tap and handing other files to FileUtils.openFile. State lives in static fields so
 * the static populateGrid can rebuild the grid for whatever currentDir holds. currentFileList is
 * kept in the same order as the grid rows, so a tapped position maps straight to its File.
 * onResume calls setupListeners, so every resume returns to the root folder.
 */
package com.dranoza.wifitransfer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.base.BaseFragment;
import com.dranoza.wifitransfer.utils.FileUtils;
import com.dranoza.wifitransfer.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class hold the code to show files that browsed
 */
public class FileBrowserFragment extends BaseFragment {

    /**
     * Static so that populateGrid and reloadFiles can reach the grid without an instance; the
     * latest createView call sets it.
     */
    private static GridView gridView;
    private LinearLayout emptyLayout;
    private static File currentDir;
    private static File[] currentFileList;
    private static ArrayList<File> currentFiles;

    @Override
    public void initActivity() {
        super.initActivity();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        String rootDir = FileUtils.getStoragePath() + "/WifiTransfer";
        currentFiles = new ArrayList<File>();
        // Start in the transfer folder
        currentDir = new File(FileUtils.getStoragePath() + "/WifiTransfer");
        // listFiles returns null when the path is not a readable directory, and in that case only
        // the empty layout is made visible.
        currentFileList = currentDir.listFiles();
        if (currentFileList == null) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            currentFiles.addAll(Arrays.asList(currentFileList));
            populateGrid();
        }
    }

    @Override
    public void setupData() {
        super.setupData();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes currentFileList, which populateGrid builds in the same order as the
                // adapter rows.
                File selected = currentFileList[position];
                if (selected.exists() && selected.canRead()) {
                    if (selected.isDirectory()) {
                        currentDir = selected;
                        // This listing is replaced anyway, because populateGrid lists currentDir
                        // again.
                        currentFileList = selected.listFiles();
                        reloadFiles();
                    } else {
                        // Open file
                        FileUtils.openFile(selected);
                    }
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.FILE_BROWSER, container, false);
        gridView = view.findViewById(ViewIds.FILE_GRID);
        emptyLayout = view.findViewById(ViewIds.FILE_EMPTY_LAYOUT);
        return view;
    }

    static void reloadFiles() {
        populateGrid();
    }

    private static void populateGrid() {
        // A null listing becomes an empty array, so an unreadable folder shows an empty grid.
        currentFileList = currentDir.listFiles();
        if (currentFileList == null) {
            currentFileList = new File[0];
        }
        // removeAll with itself as the argument empties currentFiles. toArray then writes the same
        // files back into currentFileList, whose length already matches.
        currentFiles.removeAll(currentFiles);
        currentFiles.addAll(Arrays.asList(currentFileList));
        currentFiles.toArray(currentFileList);
        List<Map<String, Object>> fileGrid = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < currentFileList.length; i++) {
            Map<String, Object> gridItem = new HashMap<String, Object>();
            // The map keys match the from array below, which SimpleAdapter binds in order to
            // FILE_ICON and FILE_NAME.
            gridItem.put("file_icon", FileUtils.fileIcons[FileUtils.getIconIndex(currentFileList[i])]);
            gridItem.put("file_name", currentFileList[i].getName());
            fileGrid.add(gridItem);
        }
        SimpleAdapter adapter = new SimpleAdapter(UiUtils.getContext(), fileGrid, LayoutRes.FILE_ITEM,
                new String[]{"file_icon", "file_name"}, new int[]{ViewIds.FILE_ICON, ViewIds.FILE_NAME});
        gridView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupListeners();
    }

}
