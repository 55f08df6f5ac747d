/*
 * Gives fragments a presenter built once per instance, a view from a generated companion class
 * found by reflection, and ButterKnife bindings that are released in onDestroyView. The static
 * layoutAnnView is shared with BaseDialogFragment. findAttachFragmentByView walks from any view,
 * through context wrappers and nested fragment managers, to the fragment that owns it.
 * notifyFragmentFlash, afterSingleLogin and onActivityPause/Resume are empty here, for hosts to
 * call and subclasses to override.
 */
package com.pribevan.mvp;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.lang.reflect.Constructor;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment with a presenter, built as BaseActivity builds its own. onCreateView takes its view from
 * layoutAnnInitBind(inflater, container, savedInstanceState) (by default the generated
 * <Fragment>_LayoutAnn, built with the fragment, the inflater and the container, which gives the view
 * through getView()), binds ButterKnife fields and builds the presenter through initPresenter();
 * onViewCreated then calls initView(view, presenter). Progress and error calls go to the hosting screen
 * when it is an IBaseView.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {
    /**
     * Public so hosts can reach it. It survives view recreation because onCreateView only builds
     * it while it is null.
     */
    public P presenter;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public abstract void initView(View view, P presenter);

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass may override layoutAnnInitBind to supply its own view. ButterKnife then binds
        // against whatever view it returns.
        View view = layoutAnnInitBind(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Built once per fragment instance. Destroying and recreating the view keeps the same
        // presenter.
        if (presenter == null) {
            presenter = (P) initPresenter();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, presenter);
    }

    @Override
    public void onDestroyView() {
        // Stays null if onCreateView never ran, for example when creation failed.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutAnnView(this, inflater, container);
    }

    /** The view of the fragment's generated <Fragment>_LayoutAnn, built with the fragment, the inflater and the container. */
    static View layoutAnnView(Fragment fragment, LayoutInflater inflater, ViewGroup container) {
        try {
            // The companion's name is the runtime class name plus _LayoutAnn, so every concrete
            // subclass needs its own companion. A missing one makes Class.forName throw, and that
            // error is rethrown below.
            for (Constructor<?> k : Class.forName(fragment.getClass().getName() + "_LayoutAnn").getConstructors()) {
                Class<?>[] types = k.getParameterTypes();
                // Matches a public three-argument constructor whose first parameter accepts this
                // fragment and whose second is exactly LayoutInflater. The third type is not
                // checked. The first match in getConstructors order wins.
                if (types.length == 3 && types[0].isInstance(fragment) && types[1] == LayoutInflater.class) {
                    Object ann = k.newInstance(fragment, inflater, container);
                    // The view comes from the companion's public getView(). A non-View result
                    // throws ClassCastException.
                    return (View) ann.getClass().getMethod("getView").invoke(ann);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(fragment.getClass().getName() + " has no usable _LayoutAnn", e);
        }
        // Reached when the companion exists but none of its constructors matched.
        throw new IllegalStateException(fragment.getClass().getName() + "_LayoutAnn has no (fragment, LayoutInflater, ViewGroup) constructor");
    }

    /**
     * The innermost added fragment of the view's screen whose view holds this view, or null.
     */
    public static Fragment findAttachFragmentByView(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers, such as a themed wrapper, until it reaches a
        // FragmentActivity. A context that never reaches one gives null.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? findIn(((FragmentActivity) context).getSupportFragmentManager(), view) : null;
    }

    private static Fragment findIn(FragmentManager manager, View view) {
        for (Fragment fragment : manager.getFragments()) {
            View root = fragment.getView();
            // Fragments that are not added or have no view cannot own the view, so they are
            // skipped.
            if (!fragment.isAdded() || root == null) continue;
            // Climbs the view's ancestors and stops once a parent is not a View, for example at
            // the window's root.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == root) {
                    // Recursing into the child manager makes the deepest owner win. For a view
                    // inside a child fragment of tab A, the result is the child, not A.
                    Fragment inner = findIn(fragment.getChildFragmentManager(), view);
                    return inner != null ? inner : fragment;
                }
            }
        }
        return null;
    }

    /**
     * The hosting screen asks its tabs to reload, for example on a repeated tab tap.
     */
    public void notifyFragmentFlash() {
    }

    /**
     * Called after the user signed in again following a single-login notice.
     */
    public void afterSingleLogin() {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    @Override
    public <T extends IBasePresenter<?>> T initPresenter() {
        // Same call as in BaseDialogFragment, with BaseFragment.class as the class that declares
        // P.
        return BaseActivity.createPresenter(this, BaseFragment.class);
    }

    @Override
    public Context getMyContext() {
        // Null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void showProgressDialog(String progressMsg) {
        showProgressDialog(progressMsg, true);
    }

    @Override
    public void showProgressDialog(String progressMsg, boolean isCancel) {
        // Progress UI belongs to the activity. When the fragment is detached, getActivity() is
        // null, the instanceof test fails and the call is silently dropped.
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).showProgressDialog(progressMsg, isCancel);
        }
    }

    @Override
    public void disMissProgress() {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).disMissProgress();
        }
    }

    @Override
    public void disMissProgressError(String msg, int errorCode) {
        if (getActivity() instanceof IBaseView) {
            ((IBaseView) getActivity()).disMissProgressError(msg, errorCode);
        }
    }
}
