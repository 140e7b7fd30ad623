/*
 * Holds the app-list fetch URLs, the cached exit list and a connectivity check, all static and
 * shared across screens.
 */
package ind.lovephotoframe.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class Utils {
    /** The app-list server's lists for the start and the exit screen: the stand-in in stubs/applist on this machine. */
    public static String strURLSplash = "http://localhost:8080/splash";
    public static String strURLExitHalf = "http://localhost:8080/exit";
    /** The last exit list received, shown at once on the next visit. */
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();

    /**
     * Returns false when there is no active network, or when the network isn't connected yet, for
     * example while it is still connecting.
     */
    public static boolean CheckNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
