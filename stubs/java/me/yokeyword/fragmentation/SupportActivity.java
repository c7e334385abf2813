/*
 * Stand-in for Fragmentation's SupportActivity (see Fragmentation.java): loads several root
 * fragments into one container and shows one of them at a time.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        commit(transaction);
    }

    /** Shows the given fragment and hides every other fragment of this activity. */
    public void showHideFragment(SupportFragment showFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != showFragment && fragment instanceof SupportFragment) {
                transaction.hide(fragment);
            }
        }
        transaction.show(showFragment);
        commit(transaction);
    }

    private void commit(FragmentTransaction transaction) {
        try {
            transaction.commitNow();
        } catch (RuntimeException e) {
            Fragmentation.getDefault().onException(e);
        }
    }
}
