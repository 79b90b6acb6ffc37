/*
 * Stand-in for the Fragmentation library: the fragment transactions shared by SupportActivity and
 * SupportFragment. Each fragment is tagged with its class name so findFragment finds it.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class SupportTransactions {

    private SupportTransactions() {
    }

    static void loadRoot(FragmentManager manager, int containerId, ISupportFragment root, boolean addToBackStack) {
        Fragment fragment = (Fragment) root;
        FragmentTransaction transaction = manager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            transaction.commitNowAllowingStateLoss();
        }
    }

    static void loadMultiple(FragmentManager manager, int containerId, int showPosition, ISupportFragment... roots) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < roots.length; i++) {
            Fragment fragment = (Fragment) roots[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Adds to over from in from's container and hides from; back pops it again. SINGLETOP hands the
     * arguments to a top fragment of the same class instead.
     */
    static void start(Fragment from, ISupportFragment to, int launchMode, FragmentAnimator animator) {
        FragmentManager manager = from.getFragmentManager();
        if (manager == null) {
            return;
        }
        Fragment target = (Fragment) to;
        Fragment top = topOf(manager);
        // SINGLETASK gets the same check as SINGLETOP, comparing only the top fragment;
        // Fragmentation also finds an instance lower in the stack and pops the fragments above it.
        if (launchMode != ISupportFragment.STANDARD && top != null && top.getClass() == target.getClass()) {
            ((ISupportFragment) top).onNewBundle(target.getArguments());
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (animator != null) {
            transaction.setCustomAnimations(animator.getEnter(), animator.getExit(),
                    animator.getPopEnter(), animator.getPopExit());
        }
        transaction.add(from.getId(), target, target.getClass().getName())
                .hide(from)
                .addToBackStack(target.getClass().getName())
                .commitAllowingStateLoss();
    }

    static Fragment topOf(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager manager, Class<T> type) {
        if (manager == null) {
            return null;
        }
        return (T) manager.findFragmentByTag(type.getName());
    }

    /**
     * Offers back to the visible fragment chain, deepest first.
     */
    static boolean dispatchBack(FragmentManager manager) {
        Fragment top = topOf(manager);
        if (top == null) {
            return false;
        }
        if (top.isAdded() && dispatchBack(top.getChildFragmentManager())) {
            return true;
        }
        return ((ISupportFragment) top).onBackPressedSupport();
    }
}
