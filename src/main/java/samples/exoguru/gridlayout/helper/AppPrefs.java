/*
 * Wraps one SharedPreferences file that holds the font sizes, the day/night mode and the API base
 * URL; each getter returns a default when nothing is saved. Every accessor goes through getPrefs,
 * which opens the file named after the package on first use and then caches it statically.
 * getSignatureHash separately hashes the app's signing certificates.
 */
package samples.exoguru.gridlayout.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppPrefs {

    private static SharedPreferences prefs;

    /*******
     * Font Size(15) and Mode of Data (Day/Night mode)
     */

    public static int getFontSize(Context context) {
        // Reads "font_size" with a default of 15. This key is separate from "web_font_size", which
        // setWebFontSize writes and getWebFontSize reads with a default of 110.
        return getPrefs(context).getInt("font_size", 15);
    }


    public static void setWebFontSize(Context context, int fontSize) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        getPrefs(context).edit().putInt("web_font_size", fontSize).apply();
    }

    public static void setApiUrl(Context context, String apiUrl) {
        getPrefs(context).edit().putString("api_url", apiUrl).apply();
    }

    public static void setDayMode(Context context, boolean dayMode) {
        getPrefs(context).edit().putBoolean("dayMode", dayMode).apply();
    }

    public static boolean isDayMode(Context context) {
        // Defaults to true, so day mode is used until a mode has been saved.
        return getPrefs(context).getBoolean("dayMode", true);
    }

    public static String getApiUrl(Context context) {
        return getPrefs(context).getString("api_url", "http://203.0.113.10/api/");
    }

    public static int getWebFontSize(Context context) {
        return getPrefs(context).getInt("web_font_size", 110);
    }

    /******** Method to check Hashkey ********/
    public static String getSignatureHash(Context context) {

        // Add code to print out the key hash
        String keyHash = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each signature overwrites keyHash, so with several signers the Base64 SHA-1 digest
            // of the last one is returned. If either exception is thrown, keyHash stays null and
            // null is returned.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHash = Base64.encodeToString(md.digest(),
                        Base64.NO_WRAP);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.logError("printHashKey", "SHA-1 generation: the key count not be generated: NameNotFoundException thrown");
        } catch (NoSuchAlgorithmException e) {
            ErrorLogger.logError("printHashKey", "SHA-1 generation: the key count not be generated: NoSuchAlgorithmException thrown");
        }

        Log.e("printHashKey", "keyHash : " + keyHash);
        return keyHash;
    }

    /********
     * Helper method to get shared preferences
     *
     **/
    private static SharedPreferences getPrefs(Context context) {
        // The first caller's context opens the file, and the cached instance is reused whatever
        // context later callers pass.
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }


}
