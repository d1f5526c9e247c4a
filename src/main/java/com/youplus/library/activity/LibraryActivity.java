package com.youplus.library.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base screen type below BaseActivity: an AppCompatActivity. */
public abstract class LibraryActivity extends AppCompatActivity {
}
