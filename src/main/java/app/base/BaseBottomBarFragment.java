/*
 * Base fragment for screens with a bottom selection bar. Subclasses supply the content view, which
 * must hold the bar's views by ID, and may fill the three empty hooks. Android drives the order:
 * onCreate casts the host activity, onCreateView inflates and binds the bar, then
 * onActivityCreated runs onInitListeners, onLoadData and onViewsReady in that order.
 * updateSelectionBar shows or hides the bar from a selection count.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.listener.WifiTransferListener;
import com.dranoza.evnemex.R;
import com.dranoza.wifitransfer.WifiTransferActivity;

public abstract class BaseBottomBarFragment extends Fragment {

    public WifiTransferListener host;

    public View rootView;

    public LinearLayout bottomBar;
    public TextView countText;
    public Button sendButton;
    public ImageView closeIcon;
    public ImageView deleteIcon;

    /**
     * The host activity must implement WifiTransferListener, or this cast throws
     * ClassCastException during onCreate.
     */
    public void attachHost() {
        host = (WifiTransferListener) getActivity();
    }

    /**
     * For count 3 the bar is shown with the text "3" and the activity's fabMenu gets a 100-pixel
     * bottom margin. For 0 or a negative count the bar is gone and fabMenu gets the same
     * match-parent params with no margin. Both branches cast the activity to WifiTransferActivity.
     */
    public final void updateSelectionBar(int count) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (count > 0) {

            lp.setMargins(0, 0, 0, 100);

            ((WifiTransferActivity) getActivity()).fabMenu.setLayoutParams(lp);

            bottomBar.setVisibility(View.VISIBLE);

            countText.setText(count + "");
        } else {
            ((WifiTransferActivity) getActivity()).fabMenu.setLayoutParams(lp);

            bottomBar.setVisibility(View.GONE);
        }
    }

    public void onInitListeners() {

    }

    public void onLoadData() {

    }


    public void onViewsReady() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        attachHost();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each lookup below yields null if the subclass layout lacks that ID.
        rootView = createContentView(inflater, container);
        bottomBar = rootView.findViewById(R.id.bottom_send_frame);
        countText = rootView.findViewById(R.id.bottom_txt_count);
        sendButton = rootView.findViewById(R.id.bottom_btn_send);
        closeIcon = rootView.findViewById(R.id.bottom_ic_close);

        deleteIcon = rootView.findViewById(R.id.bottom_ic_delete);

        return rootView;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        onInitListeners();
        onLoadData();
        onViewsReady();
        super.onActivityCreated(savedInstanceState);
    }
}
