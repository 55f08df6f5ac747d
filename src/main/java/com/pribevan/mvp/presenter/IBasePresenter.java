package com.pribevan.mvp.presenter;

/**
 * Marker of a screen's presenter. BaseActivity and BaseFragment build the one named by their type
 * argument, passing the screen itself when the presenter has a one-argument constructor that takes it.
 */
public interface IBasePresenter<V> {
}
