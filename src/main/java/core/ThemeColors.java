/*
 * getColor changes only on refresh, which recomputes from the data set last; calling setThemeData
 * alone changes nothing that getColor returns.
 */
package core;

import android.graphics.Color;
import android.text.TextUtils;

import com.torlanix.data.model.theme.ShopThemeData;

/**
 * The theme colour in use, computed from the shop's current theme.
 */
public final class ThemeColors {

    public static final int DEFAULT_COLOR = -293599;

    private static ShopThemeData themeData;
    private static int color = DEFAULT_COLOR;

    public static void setThemeData(ShopThemeData data) {
        themeData = data;
    }

    public static void refresh() {
        // Example: "#336699" gives the opaque 0xFF336699, and null data or "" gives DEFAULT_COLOR;
        // a malformed string makes parseColor throw IllegalArgumentException.
        boolean hasColor = themeData != null && !TextUtils.isEmpty(themeData.ThemeColor);
        color = hasColor ? Color.parseColor(themeData.ThemeColor) : DEFAULT_COLOR;
    }

    public static int getColor() {
        return color;
    }
}
