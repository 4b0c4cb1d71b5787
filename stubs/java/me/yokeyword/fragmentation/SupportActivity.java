// Stand-in for Fragmentation's SupportActivity: loads, finds and shows/hides root fragments; back goes to visible fragments first.
package me.yokeyword.fragmentation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * AppCompat features come through an AppCompatDelegate, not AppCompatActivity: appcompat 25 narrows the
 * platform's generic findViewById to View, and the subclasses assign findViewById results without casts.
 */
public class SupportActivity extends FragmentActivity implements AppCompatCallback {
    private AppCompatDelegate mDelegate;

    private AppCompatDelegate delegate() {
        if (mDelegate == null) mDelegate = AppCompatDelegate.create(this, this);
        return mDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        delegate().installViewFactory();
        delegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate().onStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        delegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        delegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        delegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        delegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        delegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        delegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return delegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        delegate().invalidateOptionsMenu();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        delegate().setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return delegate().getSupportActionBar();
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            t.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) t.hide(fragments[i]);
        }
        t.commitNowAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        getSupportFragmentManager().beginTransaction().show(showFragment).hide(hideFragment).commitNowAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (!SupportFragment.dispatchBack(getSupportFragmentManager())) super.onBackPressed();
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        // Gives no animation in this stub; Fragmentation's default is a vertical slide animator.
        return new FragmentAnimator(0, 0, 0, 0);
    }
}
