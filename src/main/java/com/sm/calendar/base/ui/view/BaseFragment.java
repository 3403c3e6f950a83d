/*
 * Gives subclasses an isPrepared flag, which the shown subclasses set once their views exist, and
 * an abstract lazyLoad.
 */
package com.sm.calendar.base.ui.view;

import android.support.v4.app.Fragment;

/**
 * A fragment that loads its data in lazyLoad once its view is prepared.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isPrepared;

    protected abstract void lazyLoad();
}
