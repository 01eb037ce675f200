/*
 * Lists a fixed folder under external storage as an icon grid, and lets the user browse into
 * subfolders or open files. Its state lives in static fields, so every instance shares the current
 * folder, its file array, the grid and the list. onInitListeners runs on each resume and resets
 * the view to the starting folder. loadFiles lists currentDir again and rebuilds the grid adapter.
 * The click listener set in onLoadData maps a grid position back into currentFiles, which
 * loadFiles fills in the same order as the grid rows.
 */
package app.media.ui;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import app.base.SafeFolderApp;
import app.base.BaseBottomBarFragment;

import app.util.FileTypes;

import com.dranoza.evnemex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Purpose of this class to show the files of the WifiTransfer folder.
 */
public class FileBrowserFragment extends BaseBottomBarFragment {

    /**
     * The folder whose contents the grid shows. It changes when a subfolder is clicked and is
     * reset on each resume.
     */
    public static File currentDir ;
    /**
     * The last listing of currentDir, indexed by grid position.
     */
    public static File[] currentFiles ;
    public static GridView gridView ;
    public static ArrayList<File> fileList ;
    public LinearLayout emptyLayout;

    public FileBrowserFragment() {    }

    @Override
    public final View createContentView( LayoutInflater inflater, ViewGroup container ) {
        View view = inflater.inflate( R.layout.fragment_receive, container, false );
        gridView = view.findViewById( R.id.gv_receive );
        emptyLayout = view.findViewById( R.id.linear_empty_file );
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Lists the starting folder again each time the fragment resumes, so any browsing into a
        // subfolder is undone after the fragment has been paused.
        onInitListeners();
    }

    @Override
    public final void onInitListeners() {
        int[] icons = FileTypes.icons;

        String path = Environment.getExternalStorageDirectory() + "";
        currentDir = new File( Environment.getExternalStorageDirectory() + "/WifiTransfer" );
        fileList = new ArrayList<File>();
        currentFiles = currentDir.listFiles();

        // listFiles returns null when the folder is missing or unreadable. An existing but empty
        // folder gives an empty array instead, so it shows an empty grid rather than the empty
        // layout.
        if ( currentFiles == null ) {
            emptyLayout.setVisibility( View.VISIBLE );
        } else {
            emptyLayout.setVisibility( View.GONE );
            gridView.setVisibility( View.VISIBLE );
            fileList.addAll(Arrays.asList( currentFiles ) );
            loadFiles();
        }
    }

    /**
     * A currentDir that listFiles cannot read gives an empty grid.
     */
    public static void loadFiles() {
        // Each call lists the folder anew, so the grid reflects files added or removed since the
        // previous call.
        currentFiles = currentDir.listFiles();
        if ( currentFiles == null ) {
            currentFiles = new File[0];
        }
        fileList.removeAll( fileList );
        fileList.addAll(Arrays.asList( currentFiles ) );
        fileList.toArray( currentFiles );
        List<HashMap<String, Object>> fillMaps = new ArrayList<HashMap<String, Object>>() ;

        for ( int i = 0; i < currentFiles.length; ++i ) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            int[] icons = FileTypes.icons;
            int iconIndex = 2;
            File file = currentFiles[i];
            // Directories and each recognized extension pick an index into FileTypes.icons. A file
            // that no check matches ends at 6.
            if ( file.isDirectory() ) {
                iconIndex = 0 ;
            } else {
                String fileName = file.getName();
                // Takes the text after the last dot, lowercased. "Photo.JPG" gives "jpg". A name
                // with no dot makes lastIndexOf return -1, so the whole name is used, and
                // "archive." gives an empty extension.
                String extension = fileName.substring( fileName.lastIndexOf( "." ) + 1, fileName.length() ).toLowerCase();
                String[] typeImages = FileTypes.imageTypes;

                if ( extension.equals( typeImages[0] ) )
                    iconIndex = 10;
                else if ( extension.equals( typeImages[1] ) )
                    iconIndex = 11;
                else if ( extension.equals( typeImages[2] ) )
                    iconIndex = 7;
                else if ( extension.equals( typeImages[3] ) )
                    iconIndex = 9;
                else if ( extension.equals( typeImages[4] ) )
                    iconIndex = 8;
                else {
                    // the first matching group decides the icon, 6 when none matches
                    search:
                    {
                        String[] typeDocuments = FileTypes.documentTypes;
                        // Each loop bound is the number of entries it checks in that FileTypes
                        // array. The first match leaves the labeled block through break search.
                        for ( int j = 0; j < 5; ++j ) {
                            if ( extension.equals( typeDocuments[j] ) ) {
                                iconIndex = 1;
                                break search;
                            }
                        }
                        typeDocuments = FileTypes.documentTypes;
                        for ( int j = 0; j < 5; ++j ) {
                            if ( extension.equals( typeDocuments[j] ) ) {
                                iconIndex = 1;
                                break search;
                            }
                        }
                        String[] typeCompress = FileTypes.compressTypes;
                        for ( int j = 0; j < 8; ++j ) {
                            if ( extension.equals( typeCompress[j] ) ) {
                                iconIndex = 2;
                                break search;
                            }
                        }
                        String[] typeMedia = FileTypes.mediaTypes;
                        for ( int j = 0; j < 6; ++j )
                            if ( extension.equals( typeMedia[j] ) ) {
                                iconIndex = 3;
                                break search;
                            }
                        if ( extension.equals( "apk" ) ) {
                            iconIndex = 4;
                            break search;
                        }
                        String[] typeProgram = FileTypes.programTypes;
                        for ( int j = 0; j < 3; ++j ) {
                            if ( extension.equals( typeProgram[j] ) ) {
                                iconIndex = 5;
                                break search;
                            }
                        }
                        iconIndex = 6;
                    }
                }
            }
            // These keys match the from array of the SimpleAdapter below, which binds the icon to
            // iv_icon_name and the name to tv_file_name.
            map.put( "file_icon", icons[iconIndex] );
            map.put( "file_name", currentFiles[i].getName() );
            fillMaps.add(map);
        }
        // SafeFolderApp.appContext is used because this static method has no fragment context.
        SimpleAdapter adapter = new SimpleAdapter( SafeFolderApp.appContext, fillMaps, R.layout.gridview_info,
                new String[] { "file_icon", "file_name" }, new int[] { R.id.iv_icon_name, R.id.tv_file_name });
        gridView.setAdapter(adapter);
    }

    @Override
    public final void onLoadData() {
        gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // This lookup is valid because the grid rows were built from currentFiles in the
                // same order.
                File file = currentFiles[position];
                if (file.exists() && file.canRead()) {
                    if (file.isDirectory()) {
                        // Entering a folder makes it the new currentDir. loadFiles then lists it
                        // and replaces the grid adapter.
                        currentDir = file;
                        currentFiles = file.listFiles();
                        loadFiles();
                    } else {
                        // Files are handed to FileTypes.openFile. Entries that have vanished or
                        // cannot be read only show a toast.
                        FileTypes.openFile( file );
                    }
                } else {
                    Toast.makeText( getActivity(), "Permission Denied", Toast.LENGTH_SHORT ).show();
                }
            }
        } );
    }

    @Override
    public final void attachHost() {
        super.attachHost();
    }

}
