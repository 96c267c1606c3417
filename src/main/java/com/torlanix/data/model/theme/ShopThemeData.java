/*
 * Filled by Gson; when a reply has no ThemeColor, the empty default makes ThemeColors.refresh fall
 * back to DEFAULT_COLOR.
 */
package com.torlanix.data.model.theme;

/**
 * The shop's theme: its colour, as "#rrggbb"; empty for the default colour.
 */
public class ShopThemeData {

    public String ThemeColor = "";
}
