/*
 * Replaces BaseActivity's layout step with view binding. layoutAnnInitBind inflates the binding by
 * reflection over the subclass's generic superclass, then either sets its root as the content view
 * or stacks it under a TitleView. The presenter-based initView is final and forwards to
 * initView(VB), so subclasses work with the binding rather than a presenter. inflateBinding is
 * static and shared with BaseVBFragment.
 */
package com.pribevan.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.widget.TitleView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen laid out by a view binding: the binding class named by the type argument is inflated with
 * its static inflate(LayoutInflater) into mViewBinding. When getTitleViewTitle() gives a title (it is
 * asked first, before initView), a TitleView with that title sits above the binding's root, with the
 * title-bar taps of BaseActivity. Then initView(mViewBinding) runs.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseActivity<IBasePresenter> {
    protected VB mViewBinding;

    public abstract void initView(VB binding);

    /**
     * Final so no subclass can bypass the binding. The presenter argument is ignored.
     */
    @Override
    public final void initView(IBasePresenter presenter) {
        initView(mViewBinding);
    }

    /**
     * The title bar's title; null for no title bar.
     */
    public CharSequence getTitleViewTitle() {
        return null;
    }

    @Override
    public void layoutAnnInitBind() {
        // The binding exists before getTitleViewTitle is called, so an override of that method may
        // read mViewBinding.
        mViewBinding = inflateBinding(this, BaseVBActivity.class, getLayoutInflater());
        CharSequence title = getTitleViewTitle();
        if (title == null) {
            setContentView(mViewBinding.getRoot());
            return;
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TitleView bar = new TitleView(this);
        // The fixed id lets other code find the bar with findViewById.
        bar.setId(R.id.xsb_title_view);
        bar.setTitle(title.toString());
        column.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the binding's root all of the height below the bar.
        column.addView(mViewBinding.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(column);
        // The bar's taps are wired only after the bar is part of the content view.
        setTitleView(bar);
    }

    /**
     * Inflates the ViewBinding class that the owner's class hierarchy names up to base.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewBinding> T inflateBinding(Object owner, Class<?> base, LayoutInflater inflater) {
        // Walks from the runtime class up to, but not including, base. For Foo extends
        // BaseVBActivity<FooBinding>, the first step reads BaseVBActivity<FooBinding> and finds
        // FooBinding. An intermediate class may carry the argument instead.
        for (Class<?> c = owner.getClass(); c != base; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // Only concrete Class arguments count, so a type variable such as an unresolved VB
                // is passed over and the walk continues upward.
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // The first ViewBinding class found wins. Its static
                        // inflate(LayoutInflater) is called with a null receiver.
                        return (T) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // Reached when no class between the runtime class and base names a concrete binding class.
        throw new IllegalStateException(owner.getClass() + " names no ViewBinding");
    }
}
