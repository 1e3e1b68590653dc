package me.bravanex.android.devkit.act;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity: onCreate shows the layout that getLayoutResId names, then hands on to
 * onCreateProxy, where subclasses do their own setting up.
 */
public abstract class AbstractAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        onCreateProxy(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    protected void onCreateProxy(Bundle savedInstanceState) {
    }
}
