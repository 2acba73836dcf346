/*
 * Provides a static null-or-empty string check that uses TextUtils for the emptiness test.
 */
package samples.exoguru.gridlayout.helper;

import android.text.TextUtils;

public class StringUtils {


    /******
     * check String EMpty or not.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || TextUtils.isEmpty(str);
    }
}
