package webserver;

import androidx.recyclerview.widget.p_2;

import java.util.HashSet;

public final class WebFileTypes {

    public static final HashSet webExtensions = new HashSet<>();

    static {
        p_2.c(webExtensions, "htm", "html", "js", "css");
    }

}
