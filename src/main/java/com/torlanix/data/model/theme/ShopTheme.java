package com.torlanix.data.model.theme;

import com.torlanix.data.model.ApiResponse;

/**
 * Reply carrying the shop's theme.
 */
public class ShopTheme extends ApiResponse<ShopThemeData> {
}
