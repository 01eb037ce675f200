package com.dranoza.evnemex.photoMovieVault;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public CancelClickListener(SslErrorHandler sslerrorhandler) {
        handler = sslerrorhandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        handler.cancel();
    }
}
