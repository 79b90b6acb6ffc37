/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry here
 * serves: a fragment stack over the support FragmentManager with only the members the app calls.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    void onNewBundle(Bundle args);

    boolean onBackPressedSupport();
}
