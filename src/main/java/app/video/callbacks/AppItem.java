/*
 * Plain data holder for one listed app. The setters only assign, so passing null replaces the
 * empty-string default.
 */
package app.video.callbacks;

/**
 * One app of the exit screen's list: its name, package name and logo URL, each starting as an
 * empty string rather than null.
 */
public final class AppItem {

    /**
     * Empty by default, so readers need no null check unless a setter was given null.
     */
    public String name = "";

    public String packageName = "";

    public String logoUrl = "";

    public AppItem() {
    }

    public final void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
