/*
 * Subclasses pick their content by passing a layout id, or by passing 0 and overriding
 * createContentView. They then override only the hooks they need, because each hook here does
 * nothing or returns false or null. The helpers find the host activity and views and report
 * whether the view exists or the page is showing.
 */
package common.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The pages' base: inflates the layout it is given (or createContentView when that is 0), then runs
 * the set-up hooks once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    private final int layoutId;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Pages use their context only while attached. */
    @NonNull
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With layoutId 0 and no override of createContentView the result is null, so the fragment
        // has no view and onViewCreated and its hooks never run.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasStatusBarPadding()) applyStatusBarPadding();
        // The hooks run in this fixed order each time a view is created, so a fragment whose view
        // is rebuilt from the back stack runs initData again too.
        initData();
        initView();
        initViews();
        setupListeners();
    }

    @Nullable
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public boolean hasStatusBarPadding() {
        return false;
    }

    public void applyStatusBarPadding() {
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupListeners() {
    }

    public boolean useNavigationBar() {
        return false;
    }

    @Nullable
    public Object providePresenter() {
        return null;
    }

    public Activity getHostActivity() {
        return requireActivity();
    }

    public void setClickListener(@IdRes int id, View.OnClickListener listener) {
        // requireView throws before the view exists and after it is destroyed. An id that is not
        // in the layout makes findViewById return null, and the call then fails.
        requireView().findViewById(id).setOnClickListener(listener);
    }

    public boolean isFragmentVisible() {
        return isResumed() && !isHidden();
    }

    public boolean isViewInitialized() {
        return getView() != null;
    }
}
