/*
 * A base for presenter-backed screens that wires reflection, the title bar, location and a
 * progress dialog around the subclass. onCreate runs in a fixed order, so initView sees both the
 * presenter and the bound views. onResume asks for one location fix each time the screen shows,
 * when the screen opts in, and permission answers go on to LocationUtils. createPresenter is
 * static and takes the class to stop at as a parameter. One ProgressDialog is kept and reused for
 * the screen's lifetime.
 */
package com.pribevan.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A screen with a presenter. onCreate builds the presenter through initPresenter(), by default the one
 * named by the type argument (given this screen when it has a one-argument constructor that takes it,
 * else made with no arguments; none for an interface), calls layoutAnnInitBind() to set the layout,
 * binds ButterKnife fields, sets the status bar, then calls initView(presenter). layoutAnnInitBind
 * uses the screen's generated <Screen>_LayoutAnn (of this class or the nearest superclass that has
 * one), built with the screen and the id R.id.xsb_title_view; that class sets the content view and
 * hands a TitleView found under that id to setTitleView. Without one, the layout is layoutId(). The
 * title bar's left taps reach onLeftOneClick (default: close), its right text and image
 * onRightOneClick (default: onRightClick with 4 for the text, 2 for the image), its second right ones
 * onRightTwoClick.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {
    /**
     * Null when no concrete presenter type argument is found, so subclasses must allow for a null
     * presenter.
     */
    protected P presenter;
    public TitleView titleView;
    /** Web views of this screen's fragments that want its results and permission answers. */
    public List<View> currentWebViews;
    private ProgressDialog progressDialog;

    public abstract void initView(P presenter);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) initPresenter();
        // The layout must be in place before ButterKnife.bind, which looks up the annotated views
        // in it.
        layoutAnnInitBind();
        ButterKnife.bind(this);
        setStatusBarTextColor();
        initView(presenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCallBackLocation()) {
            // Runs on every resume, so the screen gets a fresh fix each time it returns to the
            // foreground.
            LocationUtils.locateOnce(this, location -> {
                // The answer may arrive after the screen has gone, so it is dropped once the
                // activity is destroyed; the code passed on is the fix's own error code.
                if (!isDestroyed()) onLocationCallBack(location, location.getErrorCode());
            });
        }
    }

    /**
     * Screens that say true get one location fix each time they show, through onLocationCallBack.
     */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    /**
     * A location fix (code 0) or its failure (the fix's error code).
     */
    public void onLocationCallBack(AMapLocation location, int code) {
    }

    /** A location-permission answer asked for by LocationUtils.checkPermissions goes on to it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every answer is forwarded whatever its request code; the super call keeps fragment
        // dispatch working.
        LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A result handed up to the screen by one of its parts.
     */
    public void onActivityResultBase(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        disMissProgress();
        super.onDestroy();
    }

    public void layoutAnnInitBind() {
        // Walks from the runtime class up to, but not including, BaseActivity; for Home extends
        // Base extends BaseActivity, it tries Home_LayoutAnn and then Base_LayoutAnn.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            try {
                // A missing class throws ClassNotFoundException, which is ignored so the next
                // superclass is tried; other reflection failures, such as the constructor itself
                // throwing, leave onCreate as a RuntimeException.
                for (Constructor<?> k : Class.forName(c.getName() + "_LayoutAnn").getConstructors()) {
                    Class<?>[] types = k.getParameterTypes();
                    // Needs a public constructor taking something this screen is plus an int; a
                    // class without one is passed over, and the walk goes on to the superclass.
                    if (types.length == 2 && types[0].isInstance(this) && types[1] == int.class) {
                        k.newInstance(this, R.id.xsb_title_view);
                        return;
                    }
                }
            } catch (ClassNotFoundException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        // Reached only when no _LayoutAnn was used; a layoutId of 0 leaves the content view unset.
        if (layoutId() != 0) {
            setContentView(layoutId());
        }
    }

    /**
     * The layout when no _LayoutAnn gives one; 0 for none.
     */
    public int layoutId() {
        return 0;
    }

    /**
     * A wrapper that lets the screen be swiped away; this base has none, so the plain layout is used.
     */
    public View createSwipeBackView(int layoutId) {
        return null;
    }

    public void setTitleView(View view) {
        // A null or non-TitleView view is ignored, and any earlier titleView stays in place.
        if (!(view instanceof TitleView)) {
            return;
        }
        titleView = (TitleView) view;
        // Each slot's image and text share one handler, so a subclass overrides one method per
        // slot.
        titleView.getImb_left_one().setOnClickListener(this::onLeftOneClick);
        titleView.getTv_left_one().setOnClickListener(this::onLeftOneClick);
        titleView.getTv_right_one().setOnClickListener(this::onRightOneClick);
        titleView.getImb_right_one().setOnClickListener(this::onRightOneClick);
        titleView.getTv_right_two().setOnClickListener(this::onRightTwoClick);
        titleView.getImb_right_two().setOnClickListener(this::onRightTwoClick);
    }

    protected void onLeftOneClick(View view) {
        finish();
    }

    protected void onRightOneClick(View view) {
        // The null check covers direct calls made before a title view was set; any view other than
        // the right image, including the text, gives 4.
        onRightClick(view, titleView != null && view == titleView.getImb_right_one() ? 2 : 4);
    }

    protected void onRightTwoClick(View view) {
    }

    public void onRightClick(View view, int position) {
    }

    /**
     * Dark status bar icons, for the light title bars.
     */
    public void setStatusBarTextColor() {
        StatusBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
    }

    public void finishAnim() {
        finish();
    }

    @Override
    public <T extends IBasePresenter<?>> T initPresenter() {
        // Searches from this screen's class and stops at BaseActivity.
        return createPresenter(this, BaseActivity.class);
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String progressMsg) {
        showProgressDialog(progressMsg, true);
    }

    @Override
    public void showProgressDialog(String progressMsg, boolean isCancel) {
        // A closing screen shows no dialog.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen, made on first use; later calls only update its message and
        // cancelability and show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(progressMsg);
        progressDialog.setCancelable(isCancel);
        progressDialog.show();
    }

    @Override
    public void disMissProgress() {
        // Works when no dialog was ever made or when it is already hidden, which onDestroy relies
        // on.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void disMissProgressError(String msg, int errorCode) {
        disMissProgress();
        ToastUtils.show(this, msg);
    }

    /**
     * Builds the presenter named by the first presenter type argument found walking up from the view's
     * class to base, or null.
     */
    @SuppressWarnings("unchecked")
    static <T> T createPresenter(Object view, Class<?> base) {
        // For each class between the view's class and base, reads the type arguments that its
        // superclass declaration supplies; for example, Home extends BaseActivity<HomePresenter>
        // yields HomePresenter on the first step.
        for (Class<?> c = view.getClass(); c != base && c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof ParameterizedType) {
                    // A generic presenter such as P<X> is reduced to its raw class P.
                    arg = ((ParameterizedType) arg).getRawType();
                }
                // Type variables and non-presenter arguments are skipped, so a middle class
                // declared as Mid<P> extends BaseActivity<P> contributes nothing, and the concrete
                // argument must come from a class below it.
                if (!(arg instanceof Class) || !IBasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    continue;
                }
                Class<?> cls = (Class<?>) arg;
                if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
                    // An interface or abstract presenter ends the search at once with null,
                    // without looking further up.
                    return null;
                }
                try {
                    for (Constructor<?> k : cls.getConstructors()) {
                        // A public one-argument constructor that accepts the view wins;
                        // getConstructors gives no fixed order, so with several matches, which one
                        // runs is not set.
                        if (k.getParameterCount() == 1 && k.getParameterTypes()[0].isInstance(view)) {
                            return (T) k.newInstance(view);
                        }
                    }
                    // Otherwise the public no-argument constructor is used; without one, the
                    // NoSuchMethodException is wrapped and thrown as a RuntimeException.
                    return (T) cls.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Reached when no presenter type argument appears anywhere below base.
        return null;
    }
}
