/*
 * Stand-in for the GIF SDK's IBasePresenter (the com.tenor.android SDK is not served): the presenters' common type.
 */
package com.tenor.android.core.presenter;

public interface IBasePresenter {
}
