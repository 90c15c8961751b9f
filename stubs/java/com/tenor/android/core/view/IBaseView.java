/*
 * Stand-in for the GIF SDK's IBaseView (the com.tenor.android SDK is not served): a view a presenter
 * answers to.
 */
package com.tenor.android.core.view;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
