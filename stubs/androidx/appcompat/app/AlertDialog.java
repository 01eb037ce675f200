// Stand-in for AndroidX appcompat's AlertDialog and its Builder: a framework AlertDialog that shows the title, message,
// icon, custom view, list items and buttons it is given and calls their listeners.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) { super(context); }

    protected AlertDialog(Context context, int themeResId) { super(context, themeResId); }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle, mMessage;
        private int mIconId;
        private View mView;
        private boolean mCancelable = true;
        private CharSequence mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener;
        private DialogInterface.OnKeyListener mOnKey;
        private DialogInterface.OnCancelListener mOnCancel;
        private ListAdapter mAdapter;
        private DialogInterface.OnClickListener mItemListener;

        public Builder(Context context) { this(context, 0); }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Builder setTitle(CharSequence title) { mTitle = title; return this; }
        public Builder setTitle(int titleId) { mTitle = mContext.getText(titleId); return this; }
        public Builder setMessage(CharSequence message) { mMessage = message; return this; }
        public Builder setMessage(int messageId) { mMessage = mContext.getText(messageId); return this; }
        public Builder setIcon(int iconId) { mIconId = iconId; return this; }
        public Builder setView(View view) { mView = view; return this; }
        public Builder setCancelable(boolean cancelable) { mCancelable = cancelable; return this; }
        public Builder setOnKeyListener(DialogInterface.OnKeyListener l) { mOnKey = l; return this; }
        public Builder setOnCancelListener(DialogInterface.OnCancelListener l) { mOnCancel = l; return this; }

        /** A list of the adapter's items; a tap calls the listener with the item's position and dismisses. */
        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            mAdapter = adapter;
            mItemListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public AlertDialog create() {
            final AlertDialog dialog = mTheme != 0 ? new AlertDialog(mContext, mTheme) : new AlertDialog(mContext);
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mIconId != 0) dialog.setIcon(mIconId);
            if (mPositiveText != null) dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            if (mNegativeText != null) dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            if (mAdapter != null) {
                ListView list = new ListView(mContext);
                list.setAdapter(mAdapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mItemListener != null) mItemListener.onClick(dialog, position);
                        dialog.dismiss();
                    }
                });
                dialog.setView(list);
            } else if (mView != null) {
                dialog.setView(mView);
            }
            dialog.setCancelable(mCancelable);
            if (mCancelable) dialog.setCanceledOnTouchOutside(true);
            if (mOnKey != null) dialog.setOnKeyListener(mOnKey);
            if (mOnCancel != null) dialog.setOnCancelListener(mOnCancel);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
