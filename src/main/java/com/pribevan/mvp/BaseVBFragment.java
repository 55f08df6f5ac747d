/*
 * The fragment counterpart of BaseVBActivity, with no presenter and no title bar: the binding's
 * root becomes the fragment's view.
 */
package com.pribevan.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * A fragment laid out by a view binding: the binding class named by the type argument is inflated
 * into mViewBinding, and initView(mViewBinding) runs once the view exists.
 */
public abstract class BaseVBFragment<VB extends ViewBinding> extends Fragment {
    protected VB mViewBinding;

    public abstract void initView(VB binding);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated anew on each view creation. The one-argument inflate passes no parent, so the
        // root's own layout_ attributes are not applied.
        mViewBinding = BaseVBActivity.inflateBinding(this, BaseVBFragment.class, inflater);
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Receives the field rather than the view argument. The two are the same, because
        // onCreateView returned the binding's root.
        initView(mViewBinding);
    }
}
