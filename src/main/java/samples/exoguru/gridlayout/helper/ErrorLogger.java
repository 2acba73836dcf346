/*
 * Gives AppPrefs a static logError(tag, message) call for reporting failures.
 */
package samples.exoguru.gridlayout.helper;

public final class ErrorLogger {

    /*************
     *
     * Error messages are discarded.
     */

    public static void logError(String tag, String message) {
    }
}
