/*
 * Holds one app's name, store link and icon URL, set once in the constructor and read by the list
 * adapters.
 */
package ind.lovephotoframe.parser;

/**
 * One app of the app-list server's feed.
 */
public class AppList {
    /**
     * Fixed after construction; only getters are provided.
     */
    private String appName, appUrl, appImage;

    public AppList(String appName, String appUrl, String appImage) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.appImage = appImage;
    }

    public String getAppName() {
        return appName;
    }

    /** The store link that a tap opens. */
    public String getAppUrl() {
        return appUrl;
    }

    /** The icon's URL. */
    public String getAppImage() {
        return appImage;
    }
}
