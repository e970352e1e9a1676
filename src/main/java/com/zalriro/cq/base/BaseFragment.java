/*
 * Base fragment that takes its root view from createView and, once the activity exists, passes
 * that view to initView and then calls initData.
 */
package com.zalriro.cq.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	/**
	 * 设置布局
	 */
	public abstract View createView(LayoutInflater inflater);

	/**
	 * 初始化控件
	 */
	public abstract void initView(View v);

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so onActivityCreated can hand it to initView; the container is not passed to
		// createView.
		rootView = this.createView(inflater);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.initView(rootView);
		this.initData();
	}



}
