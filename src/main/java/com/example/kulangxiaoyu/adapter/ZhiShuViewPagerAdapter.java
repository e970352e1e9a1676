/*
 * Builds each pager page on demand from two parallel string-resource arrays indexed by position.
 * instantiateItem adds the page to the container and destroyItem removes it. The inflated page is
 * also the key object, which is why isViewFromObject compares by identity.
 */
package com.example.kulangxiaoyu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

/**
 * The pages of the session index popup, one per rating in the order of the session screen's
 * tabs: explosive power, endurance, reaction, confrontation. Each page names the rating and says
 * how it is measured.
 */
public class ZhiShuViewPagerAdapter extends PagerAdapter {
	/**
	 * TITLES and TEXTS must keep the same length and order. getCount uses TITLES alone, so a
	 * shorter TEXTS throws at the missing position.
	 */
	private static final int[] TITLES = { R.string.zhishu_explosive_title, R.string.zhishu_endurance_title,
			R.string.zhishu_reaction_title, R.string.zhishu_rival_title };
	private static final int[] TEXTS = { R.string.zhishu_explosive_text, R.string.zhishu_endurance_text,
			R.string.zhishu_reaction_text, R.string.zhishu_rival_text };
	private Context context;

	public ZhiShuViewPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; addView below attaches it.
		View page = View.inflate(context, R.layout.item_zhishu_page, null);
		((TextView) page.findViewById(R.id.zhishu_title)).setText(TITLES[position]);
		((TextView) page.findViewById(R.id.zhishu_text)).setText(TEXTS[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
