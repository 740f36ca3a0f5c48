package com.garvelor.playgamewala.adsConfigNew;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's drawer screens. They need AppCompat (DrawerLayout, NavigationView)
 * and nothing more from here.
 */
public class BaseActivity extends AppCompatActivity {
}
