/*
 * Adds only an index field to Fragment, set through setIndex and readable by subclasses.
 */
package com.qm.ns.fragment;

import android.support.v4.app.Fragment;

/**
 * 主界面各个Tab页的基类
 */
public class BaseFragment extends Fragment {
	// 当前Fragment所在Tab的位置
	protected int index;

	public void setIndex(int index) {
		this.index = index;
	}
}
