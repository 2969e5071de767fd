/*
 * Makes one LauncherProxyImpl by reflection on first use and keeps it in a static field, so later
 * calls return the same instance. A reflection failure is rethrown as a LauncherException with
 * only its message.
 */
package com.raldaro.spotlight.launcher;

import com.raldaro.spotlight.launcher.exceptions.LauncherException;

public class LauncherProxyFactory {
    
    private static LauncherProxy lp;
    
    public static LauncherProxy getLauncherProxy() throws LauncherException {
        if (lp == null) {
            try {
                lp = (LauncherProxy)Class.forName("com.raldaro.spotlight.launcher.LauncherProxyImpl").newInstance();
            }
            catch (Exception e) {
                throw new LauncherException(e.getMessage());
            }
        }
        return lp;
    }
}
