/*
 * Feeds a RecyclerView with trend posts, binding each post's avatar, name, time, place, text,
 * image grid and comment, like and share counts into a holder inflated from item_trends_info. The
 * adapter keeps the caller's list itself, and appendNews and replaceNews change that list in place
 * before redrawing every row. Clicks go to separate listener classes built from the adapter and a
 * position. Those listeners reach the private helpers through the static call methods, which open
 * the photo viewer, post a like, share a post or open the topic detail screen.
 */
package com.zalriro.cq.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriro.cq.beans.TrendingInfoBean;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.CheckPhotoActivity;
import com.example.kulangxiaoyu.activity.MainActivity;
import com.example.kulangxiaoyu.activity.TopicDetailActivity;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.example.kulangxiaoyu.views.NoScrollGridView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.GridImageAdapter;
import unnamed.HttpHelper;
import unnamed.JsonParser;
import unnamed.PrefUtils;
import unnamed.QuanziStateManager;
import unnamed.TrendsCommentClickListener;
import unnamed.TrendsImageItemClickListener;
import unnamed.TrendsLikeCallback;
import unnamed.TrendsLikeClickListener;
import unnamed.TrendsShareClickListener;

public class TrendsAdapter extends RecyclerView.Adapter<TrendsAdapter.MyViewHolder> {
	/**
	 * This is the list passed to the constructor, not a copy, so the caller and the adapter share
	 * one object.
	 */
	private List<TrendingInfoBean.NewsData> newsList;
	/**
	 * Shown in place of the time when a post's CreateTime is empty in the Chinese locale.
	 */
	private String defaultTime;
	private Context context;

	public TrendsAdapter(Context context, List<TrendingInfoBean.NewsData> newsList) {
		this.context = context;
		this.newsList = newsList;
		defaultTime = context.getResources().getString(R.string.day_updated);
		if (context != null) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// Field initializers run before the constructor body, so this reading replaces the
			// 1080 default.
			displayWidth = wm.getDefaultDisplay().getWidth();
			// 获得屏幕的像素
		}
	}

	/**
	 * Width in pixels that image cells are sized from; 1080 holds only until the constructor reads
	 * the display.
	 */
	private int displayWidth = 1080;

	/**
	 * Adds to the end of the held list and redraws every row.
	 */
	public void appendNews(List<TrendingInfoBean.NewsData> newsList) {
		this.newsList.addAll(newsList);
		notifyDataSetChanged();
	}
	/**
	 * Clears first and then copies, so the argument must not be the held list itself, or it would
	 * be emptied before the copy.
	 */
	public void replaceNews(List<TrendingInfoBean.NewsData> newsList) {
		this.newsList.clear();
		this.newsList.addAll(newsList);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.newsList.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		QuanziStateManager.getInstance().displayImage(
				newsList.get(position).Icon, holder.avatar);

		holder.userName.setText(newsList.get(position).UserName);
		// The Chinese locale shows CreateTime as it is, or defaultTime when it is empty; other
		// locales show it after JsonParser.formatTime. CreateTime must be non-null because equals
		// is called on it.
		if (MyApplication.getInstance().isChineseLocale()) {
			holder.timeText.setText(newsList
					.get(position).CreateTime.equals("") ? defaultTime
					: newsList
							.get(position).CreateTime);
		} else {
			holder.timeText.setText(JsonParser
					.formatTime(newsList
							.get(position).CreateTime));
		}

		holder.positionText.setText(newsList
				.get(position).Position);
		// Content and Subject must be non-null. Empty Content hides both the text and its
		// container; otherwise a non-empty subject is wrapped in hashes and put first, so Subject
		// "x" with Content "hi" shows "#x#hi".
		if ("".contentEquals(newsList.get(position).Content)) {
			holder.contentText.setVisibility(View.GONE);
			holder.contentContainer.setVisibility(View.GONE);
		} else {
			holder.contentContainer.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			String subject = "";
			if (!"".contentEquals(newsList.get(position).Subject)) {
				subject = "#" + newsList.get(position).Subject + "#";
			}
			holder.contentText.setText(subject + newsList.get(position).Content);
		}

		// File must be non-null; a post with no images hides the grid.
		if (newsList.get(position).File.size() == 0) {
			holder.imageGrid.setVisibility(View.GONE);
		} else {
			int number = newsList
					.get(position).File.size();
			holder.imageGrid.setVisibility(View.VISIBLE);
			int columnNumber;
			// Column count by image count: 1, 2 and 3 images use that many columns, 4 uses 2 for a
			// two-by-two grid, and 5 or more use 3.
			switch (number) {
			case 1:
				columnNumber = 1;
				break;
			case 2:
				columnNumber = 2;
				break;
			case 3:
				columnNumber = 3;
				break;
			case 4:
				columnNumber = 2;
				break;
			case 5:
				columnNumber = 3;
				break;
			case 6:
				columnNumber = 3;
				break;
			default:
				columnNumber = 3;
				break;
			}
			holder.imageGrid.setNumColumns(columnNumber);
			holder.imageGrid.setHorizontalSpacing(10);
			holder.imageGrid.setVerticalSpacing(10);
			// Each cell gets an equal share of the screen width; for example, 4 images on a
			// 1080-pixel screen give 2 columns of 540 pixels.
			int width = displayWidth / columnNumber;
			// A new GridImageAdapter is made on every bind because a recycled holder may still
			// hold another post's images.
			holder.imageAdapter = new GridImageAdapter(context,
					newsList
							.get(position).File,
					width);
			holder.imageGrid.setAdapter(holder.imageAdapter);
			holder.imageGrid
					.setOnItemClickListener(new TrendsImageItemClickListener(this, position));

		}

		holder.commentCountText
				.setText(newsList.get(position).responseTotal);
		holder.likeCountText
				.setText(newsList.get(position).responseLike);
		// An isLike of "0", in any case, disables the like count view; any other value, null
		// included, enables it.
		if ("0".equalsIgnoreCase(newsList
				.get(position).isLike)) {
			holder.likeCountText.setEnabled(false);
		} else {
			holder.likeCountText.setEnabled(true);
		}
		holder.likeLayout
				.setOnClickListener(new TrendsLikeClickListener(this, position));
		holder.commentLayout
				.setOnClickListener(new TrendsCommentClickListener(this, holder, position));
		// Share is hidden only for an overseas build outside the Chinese locale; in every other
		// case it gets a click listener.
		if(!MyApplication.getInstance().isChineseLocale()&&MyApplication.isOverseasBuild)
		{
			holder.shareLayout.setVisibility(View.GONE);
		}else{
			holder.shareLayout
			.setOnClickListener(new TrendsShareClickListener(this, position));
		}
	}

	/**
	 * The context may not be an Activity, and starting an activity from a non-Activity context
	 * needs FLAG_ACTIVITY_NEW_TASK. The viewer gets the URL list and the index to open.
	 */
	private void startCheckPhoto(int position, ArrayList<String> urllist) {

		Intent intent = new Intent(context,
				CheckPhotoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putStringArrayListExtra("urllist", urllist);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}

	/**
	 * Sends the like as a form POST with the post's ID and fixed content, like and type values.
	 * TrendsLikeCallback gets the reply along with the text view and position to update.
	 */
	private void likePost(final TextView likeTextView, final int position) {
		RequestParams params = new RequestParams();
		String url = "https://appserv.example/SnsController/addResponse";
		params.addBodyParameter("postID", newsList.get(position).ID);
		params.addBodyParameter("content", "0");
		params.addBodyParameter("like", "1");
		params.addBodyParameter("type", "1");
		HttpHelper.post(url, params,
				new TrendsLikeCallback(this,
						likeTextView, position));
	}

	/**
	 * The share link is built from the post ID with a share=1 query. The title is the author's
	 * name, the text is the post content or look_me_out when that is empty, and the image is the
	 * first file or empty. The current activity must be a MainActivity, or the cast throws.
	 */
	private void shareNews(TrendingInfoBean.NewsData mNewsData) {
		String url = "http://appserv.example/Share/CQPost/"
				+ mNewsData.ID + "?share=1";
		String title = mNewsData.UserName;
		String defaultContent = context.getResources().getString(
				R.string.look_me_out);
		String content = !mNewsData.Content.contentEquals("") ? mNewsData.Content
				: defaultContent;
		String imageUrl = "";
		if (mNewsData.File.size() > 0) {
			imageUrl = mNewsData.File.get(0);
		}
		((MainActivity) MyApplication.getInstance().getCurrentActivity()).showShare(url, title,
				content, imageUrl);
	}

	/**
	 * Saves the position under "currentItem" in preferences before starting the detail screen with
	 * postID and sign.
	 */
	private void openTopicDetail(boolean sign, int position) {
		Intent intent = new Intent();
		PrefUtils.putInt(context, "currentItem",
				position);
		intent.setClass(context, TopicDetailActivity.class);
		intent.putExtra("postID", newsList.get(position).ID);
		intent.putExtra("sign", sign);
		context.startActivity(intent);
	}

	// 供外部监听器调用
	public static List<TrendingInfoBean.NewsData> getNewsList(TrendsAdapter adapter) {
		// Returns the held list itself, so changes made through it show in the adapter.
		return adapter.newsList;
	}

	public static void callStartCheckPhoto(TrendsAdapter adapter, int position, ArrayList<String> urllist) {
		adapter.startCheckPhoto(position, urllist);
	}

	public static void callLikePost(TrendsAdapter adapter, TextView likeTextView, int position) {
		adapter.likePost(likeTextView, position);
	}

	public static void callShareNews(TrendsAdapter adapter, TrendingInfoBean.NewsData mNewsData) {
		adapter.shareNews(mNewsData);
	}

	public static void callOpenTopicDetail(TrendsAdapter adapter, boolean sign, int position) {
		adapter.openTopicDetail(sign, position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		// Inflating with the parent and attachToRoot false gives the row the parent's layout
		// params and leaves adding the row to RecyclerView.
		return new MyViewHolder(this, LayoutInflater.from(context).inflate(
				R.layout.item_trends_info, parent, false));
	}

	/**
	 * Looks up the row's child views once in the constructor so that binding reuses them;
	 * imageAdapter is replaced on each bind that has images.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		CircleImageView avatar;
		TextView userName;
		TextView timeText;
		TextView positionText;
		NoScrollGridView imageGrid;
		View contentContainer;
		TextView contentText;
		RelativeLayout commentLayout;
		RelativeLayout likeLayout;
		RelativeLayout shareLayout;
		TextView commentCountText;
		public TextView likeCountText;
		TextView extraText;
		GridImageAdapter imageAdapter;
		final TrendsAdapter adapter;

		public MyViewHolder(TrendsAdapter adapter, View view) {
			super(view);
			this.adapter = adapter;
			this.avatar = (CircleImageView) view.findViewById(R.id.trends_avatar);
			this.userName = (TextView) view.findViewById(R.id.trends_user_name);
			this.timeText = (TextView) view.findViewById(R.id.trends_time);
			this.positionText = (TextView) view.findViewById(R.id.trends_position);
			this.imageGrid = (NoScrollGridView) view.findViewById(R.id.trends_image_grid);
			this.contentText = (TextView) view.findViewById(R.id.trends_content);
			this.contentContainer = view.findViewById(R.id.trends_content_container);
			this.commentLayout = (RelativeLayout) view.findViewById(R.id.trends_comment_layout);
			this.likeLayout = (RelativeLayout) view.findViewById(R.id.trends_like_layout);
			this.shareLayout = (RelativeLayout) view.findViewById(R.id.trends_share_layout);
			this.likeCountText = (TextView) view.findViewById(R.id.trends_like_count);
			this.commentCountText = (TextView) view.findViewById(R.id.trends_comment_count);
			this.extraText = (TextView) view.findViewById(R.id.trends_extra);
		}
	}
}
