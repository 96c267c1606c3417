/*
 * Fills the screen with one plain View coloured by ThemeColors.getColor(), read once in onCreate,
 * so a later ThemeColors.refresh leaves an open screen unchanged.
 */
package com.torlanix;

import android.os.Bundle;
import android.view.View;

import core.BaseActivity;
import core.ThemeColors;

/**
 * The app's main screen, opened by the launch; it shows the theme colour.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(ThemeColors.getColor());
        setContentView(view);
    }
}
