/*
 * Base fragment that inflates getLayoutResId into a full-size root, injects views and then calls
 * subclass hooks in a fixed order: onPostInflate during view creation, then onViewReady once the
 * activity is created. It registers itself with a hosting BaseActivity so it can take back
 * presses, and it retains its instance across configuration changes.
 */
package com.ralrobex.spaceplus.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tcl.mig.commonframework.view.inject.ViewInjector;

public abstract class BaseFragment extends Fragment {

    /**
     * A value of zero or less skips inflation and uses Fragment's default view.
     */
    protected abstract int getLayoutResId();

    protected static final String LOG_TAG = BaseFragment.class.getSimpleName();
    private ViewGroup rootView;
    protected Context hostContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        // Keyed by toString(), so re-attaching the same instance replaces its own entry.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).registerFragment(toString(), this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so across configuration changes onCreate and onDestroy do not run again, while
        // onAttach and onDetach do.
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // On API levels above ICE_CREAM_SANDWICH_MR1, the user-visible hint is forced to true
            // when state is saved.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View result = null;
        if (getLayoutResId() > 0) {
            // Inflated without a parent, so the explicit MATCH_PARENT params below replace the
            // ones from the XML root.
            rootView = (ViewGroup) inflater.inflate(getLayoutResId(), null);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Injection comes first so onPostInflate can use the injected fields.
            injectViews(inflater, savedInstanceState);
            onPostInflate(inflater, savedInstanceState);
            result = rootView;
        } else {
            result = super.onCreateView(inflater, container, savedInstanceState);
        }
        return result;
    }

    protected ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewReady runs after the host activity's onCreate, with both the root view and the
        // activity in place.
        onViewReady();
    }

    public boolean handleBackPressed() {
        // The default of false lets BaseActivity ask the next fragment or finish.
        return false;
    }

    public void onViewReady() {

    }

    void injectViews(LayoutInflater inflater, Bundle savedInstanceState) {
        ViewInjector.inject(this, rootView);
    }

    protected void onPostInflate(LayoutInflater inflater, Bundle savedInstanceState) {
    }

    protected View findChildView(int viewId) {
        // Returns null when no layout was inflated.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    @Override
    public void onDestroy() {
       super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment, retained beyond its host, does not hold the old activity.
        hostContext = null;
    }

}
