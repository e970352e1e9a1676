package com.zalriro.cq.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Distance only accumulates in the direction that would flip isVisible, so 200 px of steady
 * scrolling toggles it and calls onHide or onShow; showing the first item forces visible.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
	private int scrollDistance = 0;
	private boolean isVisible = true;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
	LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
			.getLayoutManager();
	if (layoutManager.findFirstVisibleItemPosition() == 0) {
		if (isVisible == false) {
			onShow();
			isVisible = true;
		}
	} else if (scrollDistance > 200 && isVisible) {
		onHide();
		isVisible = false;
		scrollDistance = 0;
	} else if (scrollDistance < -200 && isVisible == false) {
		onShow();
		isVisible = true;
		scrollDistance = 0;
	}

	if ((isVisible && dy > 0) || (isVisible == false && dy < 0)) {
		scrollDistance += dy;
	}

	}

	public abstract void onHide();

	public abstract void onShow();
}
