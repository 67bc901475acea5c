package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates the subclass's layout, builds its views, then its data,
 * and loads lazily when the fragment is created and each time it becomes visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    /** Whether the fragment is the one the user sees, as the pager last told it. */
    protected boolean isVisible;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot must be false: the fragment manager adds the view itself, and a view that
        // already has a parent cannot be added again.
        rootView = inflater.inflate(getContentViewId(), container, false);
        initView();
        initData();
        // lazyLoad can run more than once: here, and again each time the page becomes visible.
        // Subclasses must tolerate repeated calls.
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Set before the callbacks, so onVisible and onInvisible already see the new value.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        // The hint can arrive before onCreateView. With no view yet nothing loads here;
        // onCreateView loads instead.
        if (rootView != null) {
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    public abstract int getContentViewId();

    public abstract void initView();

    public abstract void initData();

    protected abstract void lazyLoad();

    protected abstract boolean onBackPressed();

    /** The view with this id in the fragment's layout, looked up each time. */
    public <T extends View> T obtainView(int id) {
        // Only after onCreateView; before it rootView is null and this throws.
        return rootView.findViewById(id);
    }
}
