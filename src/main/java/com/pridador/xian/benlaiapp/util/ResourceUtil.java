/*
 * Looks up a string resource through the App instance's resources, so it needs no caller Context
 * but does need App to exist.
 */
package com.pridador.xian.benlaiapp.util;

import com.pridador.xian.benlaiapp.App;

public class ResourceUtil {
    public static String getString(final int id) {
        return App.getInstance().getResources().getString(id);
    }
}
