/*
 * Dialog button listener that tells the held WebView SSL error handler to proceed, so the page
 * load continues despite the certificate error; the dialog and button index are ignored.
 */
package com.dranoza.evnemex;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class ProceedClickListener implements DialogInterface.OnClickListener {
    private final SslErrorHandler handler;

    public ProceedClickListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        handler.proceed();
    }

}
