/*
 * Stores the reply's theme data and only then calls refresh, because refresh reads that data; null
 * Data or an empty colour falls back to DEFAULT_COLOR.
 */
package core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.theme.ShopTheme;

/**
 * Hands the shop's theme to ThemeColors; then the session step is ready.
 */
public class ShopThemeSubscriber extends LaunchStepSubscriber<ShopTheme> {

    public ShopThemeSubscriber(WelcomePageActivity activity) {
        super(activity);
    }

    @Override
    public void onNext(ShopTheme theme) {
        ThemeColors.setThemeData(theme.Data);
        ThemeColors.refresh();
    }

    @Override
    void setReady() {
        WelcomePageActivity.setSessionReady(activity, true);
    }
}
