package app.media.ui;

import app.media.model.TransferRecord;

import java.util.Comparator;

/**
 * Purpose of this class to compare two records.
 */
public final class DateComparator implements Comparator {

    @Override
    public final int compare( Object lhs, Object rhs ) {
        TransferRecord a = ( TransferRecord ) lhs;
        TransferRecord b = ( TransferRecord ) rhs;
        // Orders ascending by lastModified. Long.compareTo avoids the overflow a subtraction
        // could hit.
        return Long.valueOf( a.lastModified ).compareTo( Long.valueOf( b.lastModified ) );
    }

}
