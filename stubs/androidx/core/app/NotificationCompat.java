// Stand-in for AndroidX core's NotificationCompat: a Builder that collects the settings and builds a framework Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_MIN = -2;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;
    public static final int DEFAULT_ALL = Notification.DEFAULT_ALL;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;
    public static final int VISIBILITY_PRIVATE = Notification.VISIBILITY_PRIVATE;

    public abstract static class Style {
        abstract void apply(Notification.Builder builder);
    }

    public static class BigTextStyle extends Style {
        private CharSequence mBigText, mTitle, mSummary;

        public BigTextStyle() { }
        public BigTextStyle bigText(CharSequence cs) { mBigText = cs; return this; }
        public BigTextStyle setBigContentTitle(CharSequence title) { mTitle = title; return this; }
        public BigTextStyle setSummaryText(CharSequence cs) { mSummary = cs; return this; }

        @Override void apply(Notification.Builder builder) {
            Notification.BigTextStyle s = new Notification.BigTextStyle().bigText(mBigText);
            if (mTitle != null) s.setBigContentTitle(mTitle);
            if (mSummary != null) s.setSummaryText(mSummary);
            builder.setStyle(s);
        }
    }

    public static class Builder {
        /** Public as in the library: callers may set fields such as icon or when directly. */
        public Notification mNotification = new Notification();
        private final Context mContext;
        private String mChannelId;
        private CharSequence mTitle, mText, mInfo, mTicker;
        private PendingIntent mContentIntent, mDeleteIntent;
        private Bitmap mLargeIcon;
        private Style mStyle;
        private int mPriority;
        private int mColor;
        private boolean mShowWhen = true;
        private boolean mOnlyAlertOnce;
        private int mProgressMax, mProgress;
        private boolean mProgressIndeterminate, mHasProgress;
        private final java.util.List<Notification.Action> mActions = new java.util.ArrayList<>();

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
            mNotification.audioStreamType = Notification.STREAM_DEFAULT;
        }

        /** @deprecated use {@link #Builder(Context, String)} */
        @Deprecated
        public Builder(Context context) { this(context, null); }

        public Builder setWhen(long when) { mNotification.when = when; return this; }
        public Builder setShowWhen(boolean show) { mShowWhen = show; return this; }
        public Builder setSmallIcon(int icon) { mNotification.icon = icon; return this; }
        public Builder setContentTitle(CharSequence title) { mTitle = title; return this; }
        public Builder setContentText(CharSequence text) { mText = text; return this; }
        public Builder setContentInfo(CharSequence info) { mInfo = info; return this; }
        public Builder setTicker(CharSequence ticker) { mTicker = ticker; return this; }
        public Builder setContentIntent(PendingIntent intent) { mContentIntent = intent; return this; }
        public Builder setDeleteIntent(PendingIntent intent) { mDeleteIntent = intent; return this; }
        public Builder setLargeIcon(Bitmap icon) { mLargeIcon = icon; return this; }
        public Builder setStyle(Style style) { mStyle = style; return this; }
        public Builder setPriority(int pri) { mPriority = pri; return this; }
        public Builder setColor(int argb) { mColor = argb; return this; }
        public Builder setChannelId(String channelId) { mChannelId = channelId; return this; }
        public Builder setDefaults(int defaults) { mNotification.defaults = defaults; return this; }
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) { mOnlyAlertOnce = onlyAlertOnce; return this; }
        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            mActions.add(new Notification.Action.Builder(android.graphics.drawable.Icon.createWithResource(mContext, icon), title, intent).build());
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) { return flag(Notification.FLAG_AUTO_CANCEL, autoCancel); }
        public Builder setOngoing(boolean ongoing) { return flag(Notification.FLAG_ONGOING_EVENT, ongoing); }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            mHasProgress = true;
            mProgressMax = max;
            mProgress = progress;
            mProgressIndeterminate = indeterminate;
            return this;
        }

        private Builder flag(int mask, boolean value) {
            if (value) mNotification.flags |= mask; else mNotification.flags &= ~mask;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder b = mChannelId != null ? new Notification.Builder(mContext, mChannelId) : new Notification.Builder(mContext);
            b.setWhen(mNotification.when).setShowWhen(mShowWhen).setContentTitle(mTitle).setContentText(mText)
                    .setContentInfo(mInfo).setTicker(mTicker).setContentIntent(mContentIntent).setDeleteIntent(mDeleteIntent)
                    .setPriority(mPriority).setColor(mColor).setDefaults(mNotification.defaults).setOnlyAlertOnce(mOnlyAlertOnce)
                    .setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            if (mNotification.icon != 0) b.setSmallIcon(mNotification.icon);
            if (mLargeIcon != null) b.setLargeIcon(mLargeIcon);
            if (mHasProgress) b.setProgress(mProgressMax, mProgress, mProgressIndeterminate);
            if (mStyle != null) mStyle.apply(b);
            for (Notification.Action action : mActions) b.addAction(action);
            Notification n = b.build();
            n.flags |= mNotification.flags;
            return n;
        }
    }
}
