package app.video.callbacks;

import java.util.ArrayList;

/**
 * Holder for three string settings, each starting as an empty string rather than null.
 */
public final class ExportSettings {

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public String first = "";

    public String second = "";

    public String third = "";

    public ExportSettings() {
    }

    public final void setThird(String str) {
        this.third = str;
    }

    public final void setFirst(String str) {
        this.first = str;
    }

    public final void setSecond(String str) {
        this.second = str;
    }
}
