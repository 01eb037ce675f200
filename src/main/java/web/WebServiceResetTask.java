package web;

import com.dranoza.pcserver.service.WebService;

/**
 * Runs 3 s after the last socket error of the web server: no new error came in that time, so the
 * restart counter starts again from zero.
 */
public class WebServiceResetTask extends java.util.TimerTask {

    private final WebService service;

    public WebServiceResetTask(WebService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.restartCount = 0;
        service.serverTask = null;
    }
}
