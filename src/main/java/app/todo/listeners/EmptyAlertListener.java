/*
 * Gives a dialog button no extra action; the AlertDialog still closes itself after the click.
 */
package app.todo.listeners;

import android.content.DialogInterface;

public final class EmptyAlertListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do
    }
}
