/*
 * Dialog button callback that cancels a pending SSL-error decision through the handler it was
 * given at construction.
 */
package com.dranoza.evnemex.photoMovieVault;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public CancelClickListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Declines the certificate, so the request stops.
        handler.cancel();
    }
}
