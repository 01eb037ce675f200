/*
 * Screen that shows a file transfer's progress, in send mode when started with a "sendFileList"
 * extra and in receive mode with "receiveFileList". onCreate registers a TransferActionReceiver
 * built around messageHandler. The handler turns each message code into state changes on the
 * matching fileList entry, progress-bar moves, sent and received counters and running byte totals
 * shown in the text views. Closing or going back finishes at once when every file has ended,
 * otherwise asks through a dialog and then broadcasts STOP_SEND. The static
 * WifiTransferActivity.fileCount follows the list size and is reset to 0 in onDestroy.
 */
package com.dranoza.wifitransfer.activity;

import app.listener.WifiTransferListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SafeFolderApp;
import app.list.ReceivedFileAdapter;
import app.media.model.UserFile;
import app.util.MediaUtils;
import ui.DividerDecoration;
import app.transfer.TransferActionReceiver;

import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.WifiTransferActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class FileTransferActivity extends Activity implements WifiTransferListener, View.OnClickListener {

    /**
     * Bytes credited to the file now being received; each progress message subtracts this from
     * receivedBytes before replacing it, so receivedBytes holds the ended files plus only the
     * latest estimate for the current one.
     */
    private long currentReceiveBytes;
    /**
     * Same role as currentReceiveBytes for the file being sent, reset to 0 when a send starts.
     */
    private long currentSendBytes;
    TextView totalFileText;
    /**
     * Number of send entries that ended, finished or cancelled, including those cancelled in bulk
     * by code 274; summed with receivedCount it decides whether closing needs the stop dialog.
     */
    int sentCount = 0;
    int receivedCount = 0;
    /**
     * Running totals shown, summed, in dataSizeText, changed only through the add and subtract
     * helpers.
     */
    private long sentBytes;
    private long receivedBytes;
    private TextView speedText, dataSizeText, sentCountText, receivedCountText;
    private RecyclerView fileListView;
    /**
     * Raw list of Long KB/s rates, fed only by send-progress messages and read back with casts to
     * long in code 272.
     */
    private ArrayList speedSamples;
    private ReceivedFileAdapter adapter;
    private AlertDialog stopDialog;
    private TransferActionReceiver receiver;
    /**
     * True when the intent carried "sendFileList"; it picks the counter that code 274 advances and
     * the isSender flag passed to the stop dialog.
     */
    private boolean sendMode;
    private ArrayList<UserFile> fileList;

    /**
     * Each case finds its file by comparing the message's md5 with getMd5() and stops at the first
     * match, so a repeated md5 only ever updates the earlier entry. States used here are 1
     * started, 2 in progress, 3 finished and 4 cancelled or failed. Any exception in a case is
     * printed by the catch below, and the rest of that case is skipped.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bundle = msg.getData();
            try {

                switch (msg.what) {

                    // files added to the send list
                    case 280: {
                        // A missing list leaves fileList untouched; new entries are appended
                        // without checking for md5s already present, and fileCount follows the new
                        // size.
                        if (bundle.getSerializable("sendFileList") != null) {
                            ArrayList<UserFile> list = (ArrayList<UserFile>) bundle
                                    .getSerializable("sendFileList");
                            fileList.addAll(list);
                            WifiTransferActivity.fileCount = fileList.size();
                            getAdapter().notifyDataSetChanged();
                        }
                        break;
                    }

                    // files added to the receive list
                    case 277: {
                        if (bundle.getSerializable("receiveFileList") != null) {
                            ArrayList<UserFile> list = (ArrayList<UserFile>) bundle
                                    .getSerializable("receiveFileList");
                            fileList.addAll(list);
                            WifiTransferActivity.fileCount = fileList.size();
                            getAdapter().notifyDataSetChanged();
                        }
                        break;
                    }

                    // sending of a file started
                    case 262:
                        // Reset so the first progress message of this file subtracts nothing;
                        // without it, that message would remove the previous file's final count
                        // from sentBytes.
                        currentSendBytes = 0;
                        String sdMD5 = bundle.getString("md5");
                        int sdIndex = bundle.getInt("index");
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(sdMD5)) {
                                fileList.get(i).setState(1);
                                fileList.get(i).sending = true;
                                getAdapter().notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    // sending of a file cancelled
                    case 276: {
                        String md5 = bundle.getString("md5");
                        int index = bundle.getInt("index");

                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(md5)) {
                                fileList.get(i).setState(4);
                                fileList.get(i).sending = true;
                                getAdapter().notifyDataSetChanged();
                                break;
                            }
                        }
                        // The counter advances even when no entry matched the md5.
                        ++sentCount;
                        showSendProgress(fileList.size(), sentCount);
                        break;
                    }
                    // transfer stopped: mark every unfinished file as cancelled
                    case 274: {
                        // Entries already at 3 or 4 are left alone; every other one becomes 4 and
                        // advances the counter of the current mode. Example: 5 files in send mode
                        // with 2 finished: three are cancelled and sentCount goes from 2 to 5, so
                        // closing no longer asks.
                        for (UserFile file : fileList) {
                            if (file.getState() != 3 && file.getState() != 4) {
                                file.setState(4);
                                getAdapter().notifyDataSetChanged();
                                if (sendMode) {
                                    ++sentCount;
                                    showSendProgress(fileList.size(), sentCount);
                                } else {
                                    ++receivedCount;
                                    showReceiveProgress(fileList.size(), receivedCount);
                                }
                            }
                        }
                        break;
                    }
                    // sending progress
                    case 263: {
                        String md5 = bundle.getString("md5");
                        int progress = bundle.getInt("progress");
                        int index = bundle.getInt("index");
                        int i;
                        for (i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(md5)) {
                                fileList.get(i).setState(2);
                                fileList.get(i).sending = true;
                                // findViewHolderForAdapterPosition returns null for a row with no
                                // laid-out view, so the bar is only moved for visible rows, while
                                // the state change applies to every row.
                                ReceivedFileAdapter.ReceivedFileViewHolder holder = (ReceivedFileAdapter.ReceivedFileViewHolder) getFileListView()
                                        .findViewHolderForAdapterPosition(i);
                                if (holder != null) {
                                    holder.progressBar.setIndeterminate(false);
                                    holder.progressBar.setProgress(progress);
                                }
                                // Swap the old estimate for the new one, size × progress / 100
                                // with integer truncation. Example: size 2000, progress 25 then
                                // 50: sentBytes gains 500, then loses 500 and gains 1000, ending
                                // at 1000 for this file.
                                subtractSentBytes(getCurrentSendBytes());
                                currentSendBytes = fileList.get(i).getSize()
                                        * progress / 100;
                                addSentBytes(getCurrentSendBytes());
                                break;
                            }
                        }

                        // A zero rate leaves the speed text unchanged. The rate is divided by
                        // 1024, so 51200 shows as "50 KB/S" and 50 is stored as a sample.
                        if (bundle.getLong("rate") != 0) {
                            long value = bundle.getLong("rate") / 1024;
                            getSpeedText().setText(String.valueOf(value) + " KB/S");
                            getSpeedSamples().add(bundle.getLong("rate") / 1024);
                            dataSizeText.setText(MediaUtils.formatSize(getReceivedBytes() + getSentBytes()));
                        }
                        break;
                    }
                    // sending of a file finished
                    case 264: {
                        String md5 = bundle.getString("md5");
                        int index = bundle.getInt("index");
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(md5)) {
                                fileList.get(i).setState(3);
                                fileList.get(i).sending = true;
                                getAdapter().notifyDataSetChanged();
                                break;
                            }
                        }
                        ++sentCount;
                        showSendProgress(fileList.size(), sentCount);
                        // The last estimate is replaced by size + 1, taken from the entry at the
                        // bundle's "index" rather than from the md5 match above. Example: size
                        // 2000 with a last estimate of 1980: sentBytes loses 1980 and gains 2001.
                        subtractSentBytes(getCurrentSendBytes());
                        currentSendBytes = (fileList.get(index).getSize() + 1);
                        addSentBytes(getCurrentSendBytes());
                        dataSizeText.setText(MediaUtils.formatSize(getReceivedBytes() + getSentBytes()));
                        break;
                    }
                    // receiving of a file started
                    case 258:
                        // Same reset as for sending, so the first progress message leaves the
                        // previous file's final count in receivedBytes.
                        currentReceiveBytes = 0;
                        String rcMD5 = bundle.getString("md5");
                        // Receive messages carry "index" as a string; parseInt throws on null or
                        // non-numeric text, which the outer catch prints, so the state change is
                        // skipped.
                        int rcIndex = Integer.parseInt(bundle.getString("index"));
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(rcMD5)) {
                                fileList.get(i).setState(1);
                                fileList.get(i).sending = false;
                                getAdapter().notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    // receiving of a file failed
                    case 275: {
                        rcMD5 = bundle.getString("md5");
                        rcIndex = Integer.parseInt(bundle.getString("index"));
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(rcMD5)) {
                                fileList.get(i).setState(4);
                                getAdapter().notifyDataSetChanged();
                                break;
                            }
                        }
                        ++receivedCount;
                        showReceiveProgress(fileList.size(), receivedCount);
                        break;
                    }
                    // receiving of a file finished
                    case 260: {
                        String filePath = bundle.getString("filePath");
                        rcIndex = Integer.parseInt(bundle.getString("index"));
                        rcMD5 = bundle.getString("md5");
                        for (int i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(rcMD5)) {

                                // setData stores the path reported for the saved file on the
                                // matched entry.
                                fileList.get(i).setData(filePath);
                                fileList.get(i).setState(3);
                                fileList.get(i).sending = false;
                                getAdapter().notifyDataSetChanged();

                                // Same swap as in case 264, except that the final size + 1 comes
                                // from the matched entry and the totals change only when a match
                                // exists; receivedCount below advances either way.
                                subtractReceivedBytes(getCurrentReceiveBytes());
                                currentReceiveBytes = (fileList.get(i).getSize() + 1);
                                addReceivedBytes(getCurrentReceiveBytes());
                                dataSizeText.setText(MediaUtils.formatSize(getReceivedBytes() + getSentBytes()));

                                break;
                            }
                        }
                        ++receivedCount;
                        showReceiveProgress(fileList.size(), receivedCount);

                        break;
                    }
                    // receiving progress
                    case 259: {
                        String md5 = bundle.getString("md5");
                        int progress = bundle.getInt("progress");
                        int index = Integer.parseInt(bundle.getString("index"));
                        int i;
                        for (i = 0; i < fileList.size(); i++) {
                            if (fileList.get(i).getMd5().equals(md5)) {
                                fileList.get(i).setState(2);
                                fileList.get(i).sending = false;
                                final ReceivedFileAdapter.ReceivedFileViewHolder viewHolder = (ReceivedFileAdapter.ReceivedFileViewHolder) getFileListView()
                                        .findViewHolderForAdapterPosition(i);
                                if (viewHolder != null) {
                                    viewHolder.progressBar.setIndeterminate(false);
                                    viewHolder.progressBar.setProgress(progress);
                                    // Rows that receive data have their layout alpha set back to
                                    // 1.
                                    viewHolder.layout.setAlpha(1);
                                }
                                subtractReceivedBytes(getCurrentReceiveBytes());
                                currentReceiveBytes = fileList.get(i).getSize()
                                        * progress / 100;
                                addReceivedBytes(getCurrentReceiveBytes());
                                break;
                            }
                        }

                        // Receive rates only update the text and are never added to speedSamples,
                        // so code 272 reflects sends only. bundle is effectively final, which lets
                        // the Runnable posted through runOnUiThread read it.
                        if (bundle.getLong("rate") != 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    speedText.setText(String.valueOf(bundle.getLong("rate") / 1024) + " KB/S");

                                    dataSizeText.setText(MediaUtils.formatSize(getReceivedBytes() + getSentBytes()));
                                }
                            });
                        }
                        break;
                    }

                    // speed statistics of the finished transfer
                    case 272:
                        // An empty sample list skips the statistics. Otherwise max, min and the
                        // truncated integer mean of the KB/s samples are each divided by 1024 and
                        // formatted to one decimal. Example: samples 2048 and 1024 give sum 3072
                        // and mean 1536, so the strings are "1.5", "2.0" and "1.0".
                        if (getSpeedSamples().size() != 0) {
                            long max = (long) getSpeedSamples().get(0);
                            long min = (long) getSpeedSamples().get(0);

                            long sum = 0;
                            for (int i = 0; i < getSpeedSamples().size(); i++) {
                                sum += (long) getSpeedSamples().get(i);
                                if ((long) getSpeedSamples().get(i) > max) {
                                    max = (long) getSpeedSamples().get(i);
                                }
                                if ((long) getSpeedSamples().get(i) < min) {
                                    min = (long) getSpeedSamples().get(i);
                                }
                            }

                            long meanValue = sum / getSpeedSamples().size();

                            DecimalFormat formatter = new DecimalFormat("0.0");

                            String averageSpeed = formatter.format(meanValue / 1024.0);

                            String maxSpeed = formatter.format(max / 1024.0);

                            String minSpeed = formatter.format(min / 1024.0);
                        }

                        break;
                    default:
                        break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private long getCurrentReceiveBytes() {
        return currentReceiveBytes;
    }

    private long getCurrentSendBytes() {
        return currentSendBytes;
    }

    private long getSentBytes() {
        return sentBytes;
    }

    private void addSentBytes(long sentBytes) {
        this.sentBytes += sentBytes;
    }

    private void subtractSentBytes(long sentBytes) {
        this.sentBytes -= sentBytes;
    }

    private long getReceivedBytes() {
        return receivedBytes;
    }

    private void addReceivedBytes(long receivedBytes) {
        this.receivedBytes += receivedBytes;
    }

    private void subtractReceivedBytes(long receivedBytes) {
        this.receivedBytes -= receivedBytes;
    }

    private ReceivedFileAdapter getAdapter() {
        return adapter;
    }

    private boolean isSendMode() {
        return sendMode;
    }

    private TextView getSpeedText() {
        return speedText;
    }

    private RecyclerView getFileListView() {
        return fileListView;
    }

    private ArrayList getSpeedSamples() {
        return speedSamples;
    }

    @Override
    public void onClick(View v) {
        // Closing finishes at once when sentCount + receivedCount covers the list; otherwise the
        // stop dialog asks, flagged with the current mode. Example: 5 files with 3 ended opens the
        // dialog. When neither list extra was given the adapter is null and the click does
        // nothing.
        if (v.getId() == R.id.img_close) {
            if (sendMode) {
                if (adapter != null) {
                    if (sentCount + receivedCount >= fileList.size()) {
                        finish();
                    } else {
                        showStopDialog(true);
                    }
                }
            } else {
                if (adapter != null) {
                    if (sentCount + receivedCount >= fileList.size()) {
                        finish();
                    } else {
                        showStopDialog(false);
                    }
                }
            }
        }
        switch (v.getId()) {
            case R.id.txt_transfer_logcat:
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver passes its events to messageHandler; RECEIVER_NOT_EXPORTED keeps other apps
        // from reaching it. This registration is paired with unregisterReceiver in onDestroy.
        receiver = new TransferActionReceiver(messageHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FILE_RECEIVE");
        intentFilter.addAction("FILE_RECEIVE_PROGRESS");
        intentFilter.addAction("FILE_RECEIVE_END");
        intentFilter.addAction("FILE_RECEIVE_ERROR");
        intentFilter.addAction("FILE_SEND");
        intentFilter.addAction("FILE_SEND_NAME");
        intentFilter.addAction("FILE_SEND_PROGRESS");
        intentFilter.addAction("FILE_SEND_END");
        intentFilter.addAction("FILE_SEND_ERROR");
        intentFilter.addAction("TRANSFER_COMPLETE");
        intentFilter.addAction("CHANGE_NAME");
        intentFilter.addAction("CONNECTION_END");
        intentFilter.addAction("NEW_FILE_ADDED");
        intentFilter.addAction("NEW_FILE_ADDED_SEND");
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        setContentView(R.layout.activity_file_transfer_receive);

        ImageView closeImage = this.findViewById(R.id.img_close);

        fileListView = this.findViewById(R.id.file_listView);
        Drawable divider = getResources().getDrawable(R.drawable.recycler_divider);
        fileListView.addItemDecoration(new DividerDecoration(divider));
        fileListView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        fileListView.setLayoutManager(layoutManager);

        speedText = this.findViewById(R.id.txt_speed);
        dataSizeText = this.findViewById(R.id.txt_data_send);
        sentCountText = this.findViewById(R.id.txt_number_File);
        receivedCountText = this.findViewById(R.id.txt_number_File1);
        totalFileText = this.findViewById(R.id.txt_total_file);
        TextView logcatText = this.findViewById(R.id.txt_transfer_logcat);
        speedSamples = new ArrayList<Long>();

        // The send list wins: when both extras exist only "sendFileList" is used. When neither is
        // present, fileList and adapter stay null and sendMode stays false.
        if (getIntent().getSerializableExtra("sendFileList") != null) {
            sendMode = true;
            fileList = (ArrayList<UserFile>) getIntent().getSerializableExtra("sendFileList");
            WifiTransferActivity.fileCount = fileList.size();
            adapter = new ReceivedFileAdapter(FileTransferActivity.this, fileList);
            for (int i = 0; i < fileList.size(); i++) {
                String fileSize = MediaUtils.formatSize(fileList.get(i).size);
            }
            fileListView.setVisibility(android.view.View.VISIBLE);
            fileListView.setAdapter(adapter);
            // The counter text starts at 0 with the total beside it.
            showSendProgress(fileList.size(), 0);
        } else if (getIntent().getSerializableExtra("receiveFileList") != null) {
            sendMode = false;
            HashMap<String, Object> map = new HashMap<>();
            map.put("0", fileList);
            fileList = (ArrayList<UserFile>) getIntent().getSerializableExtra("receiveFileList");
            WifiTransferActivity.fileCount = fileList.size();
            adapter = new ReceivedFileAdapter(FileTransferActivity.this, fileList);
            fileListView.setVisibility(android.view.View.VISIBLE);
            fileListView.setAdapter(adapter);
            showReceiveProgress(fileList.size(), 0);
        }
        closeImage.setOnClickListener(this);
        logcatText.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; fileCount drops to 0 as the list ends with this
        // screen.
        unregisterReceiver(receiver);
        Log.v("FileTransferActivity", "OnDestory Called");
        WifiTransferActivity.fileCount = 0;

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((SafeFolderApp) this.getApplicationContext()).getClass();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close button: finish when every file has ended, otherwise ask with the
        // current mode.
        if (sendMode) {
            if (adapter != null)
                if (sentCount + receivedCount >= fileList.size()) {
                    finish();
                } else {
                    showStopDialog(true);
                }
        } else {
            if (adapter != null) {
                if (sentCount + receivedCount >= fileList.size()) {
                    finish();
                } else {
                    showStopDialog(false);
                }
            }
        }
    }

    @Override
    public void onFilesSelected(ArrayList<UserFile> files) {

    }

    /**
     * The received line is hidden only while nothing has been received, so a transfer with both
     * directions keeps both lines visible.
     */
    private void showSendProgress(int total, int index) {
        sentCountText.setVisibility(View.VISIBLE);
        sentCountText.setText("Send File " + index);
        if (receivedCount == 0) {
            receivedCountText.setVisibility(View.GONE);
        }
        totalFileText.setText("Total Files: " + total);
    }

    /**
     * Mirror of showSendProgress: the sent line is hidden only while sentCount is 0.
     */
    private void showReceiveProgress(int total, int index) {
        receivedCountText.setVisibility(View.VISIBLE);
        receivedCountText.setText("Received File " + index);
        if (sentCount == 0) {
            sentCountText.setVisibility(View.GONE);
        }
        totalFileText.setText("Total Files: " + total);
    }

    /**
     * isSender only travels in the broadcast; the title is the same in both modes.
     * setCancelable(false) leaves the two buttons as the only way to close the dialog.
     */
    private void showStopDialog(final boolean isSender) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FileTransferActivity.this,
                android.R.style.Theme_Material_Light_Dialog_Alert);
        String stopReceiveFile = "Are you want to stop receiving file?";
        builder.setTitle(stopReceiveFile);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.stop_dialog),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // stopDialog is assigned before show(), so the field is set by the time
                        // either button is pressed.
                        stopDialog.dismiss();

                        Intent intent = new Intent();
                        // setPackage confines the STOP_SEND broadcast to this app; the screen
                        // finishes right after sending it without waiting for any reply.
                        intent.setAction("STOP_SEND");
                        intent.setPackage(getPackageName());
                        intent.putExtra("issender", isSender);
                        sendBroadcast(intent);
                        finish();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.cancel_dialog),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopDialog.dismiss();
                    }
                });
        stopDialog = builder.create();
        stopDialog.show();
    }

}
