/*
 * Gives each subclass screen the same start and end. onCreate sets the layout the subclass names
 * and binds its views, and onDestroy unbinds them before the activity's own teardown. Subclasses
 * must call super.onCreate before touching bound views, because the binding happens there. The
 * toolbar helper and the Up-button handling both work on that same layout.
 */
package com.elsaro.musicalmemory.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.elsaro.musicalmemory.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: sets the layout from getLayoutId() and binds it with Butter Knife before
 * the subclass's onCreate goes on.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Nullable
    protected abstract String pageName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The Unbinder is kept so onDestroy can release the views. Binding must come after
        // setContentView, because Butter Knife looks the views up in the layout just set.
        unbinder = ButterKnife.bind(this);
    }

    /** Makes the layout's toolbar (R.id.toolbar) the action bar, with title. */
    public Toolbar initToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A layout without a view of that id gets no action bar, and null goes back to the caller.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setTitle(title);
        }
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow just closes this screen, going back to whatever is below it in
        // the task.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setFragment(Fragment fragment, int containerId) {
        // commitAllowingStateLoss lets the swap run even after the state has been saved; the
        // change may then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Clearing the field means the views are unbound at most once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
