package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

/**
 * Stand-in for RongCloud IMKit's BaseFragment: the support Fragment the kit's screens extend.
 */
public class BaseFragment extends Fragment {
}
