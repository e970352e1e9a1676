/*
 * Feeds a RecyclerView ranking list in which each row shows its position as the rank, the user's
 * avatar and name, a like count, and either maximum speed or smash count, depending on the type
 * chosen at construction. Each Holder attaches click listeners to the row, the avatar and the like
 * text, and passes itself to each one. The static accessors on both classes let code holding an
 * adapter or holder reach its list, context, like view, owner, and the private openUserHome and
 * sendLike methods.
 */
package com.zalriro.cq.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalriro.cq.beans.CQSmashRankList;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.zalriro.cq.views.TextViewFront;
import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MyHomePage;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import unnamed.AvatarClickListener;
import unnamed.HttpHelper;
import unnamed.RankItemClickListener;
import unnamed.LikeClickListener;
import unnamed.LikeCallback;
import unnamed.QuanziStateManager;

public class AthleticListAdapter extends RecyclerView.Adapter<AthleticListAdapter.Holder> {
	private Context context;
	/**
	 * The list is kept by reference, not copied, so getItemCount and each bind read the list as it
	 * is at that moment; a null list makes getItemCount throw.
	 */
	private List<CQSmashRankList.RankInfo> items;
	/** 0: 显示最大速度；其他值: 显示杀球次数 */
	private int type = 0;

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The new Holder gets this adapter as its owner. Inflating with the parent and
		// attachToRoot false gives the row the parent's layout params and leaves attaching it to
		// RecyclerView.
		return new Holder(this, LayoutInflater.from(context).inflate(R.layout.item_rank, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(Holder viewHolder, int i) {
		QuanziStateManager.getInstance().displayImage(items.get(i).Icon, viewHolder.avatar);

		// The rank is the 1-based position, so the row at i = 0 shows "1"; the order of items
		// alone decides the ranking shown.
		viewHolder.rankText.setText((i + 1) + "");
		viewHolder.nameText.setText(items.get(i).UserName);

		// Type 0 shows MaxSpeed with the max_speed label; any other value, such as 1, shows
		// SmashTimes with the smash_counts label.
		if (type == 0) {
			viewHolder.primaryValue.setText(items.get(i).MaxSpeed);
			viewHolder.secondaryValue.setText(R.string.max_speed);
		}
		else {
			viewHolder.primaryValue.setText(items.get(i).SmashTimes);
			viewHolder.secondaryValue.setText(R.string.smash_counts);
		}
		viewHolder.likeText.setText(items.get(i).Like);
	}

	public AthleticListAdapter(Context context, List<CQSmashRankList.RankInfo> items, int type) {
		this.context = context;
		this.items = items;
		this.type = type;
	}

	private void openUserHome(String userID) {
		// Starts MyHomePage for the given user, passing the ID under the "UserID" extra.
		Intent intent = new Intent(context, MyHomePage.class);
		intent.putExtra("UserID", userID);
		context.startActivity(intent);
	}

	private void sendLike(String userID, final TextView likeView) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userID);
		// Posts the user ID as body field "userID" to the addLike endpoint; LikeCallback is built
		// with this adapter and the like TextView to handle the response.
		HttpHelper.post("https://appserv.backend.example/CQController/addLike", params, new LikeCallback(this, likeView));
	}

	public static List getItems(AthleticListAdapter handler) {
		return handler.items;
	}

	public static void openUserHome(AthleticListAdapter handler, String userID) {
		handler.openUserHome(userID);
	}

	public static void sendLike(AthleticListAdapter handler, String userID, TextView likeView) {
		handler.sendLike(userID, likeView);
	}

	public static Context getContext(AthleticListAdapter handler) {
		return handler.context;
	}

	public static class Holder extends RecyclerView.ViewHolder {
		/**
		 * The adapter that created this holder, set once in the constructor and returned by
		 * getOwner.
		 */
		final AthleticListAdapter owner;

		private RelativeLayout itemLayout;
		CircleImageView avatar;
		TextView rankText, nameText;
		private TextView likeText;
		TextViewFront primaryValue, secondaryValue;

		public Holder(AthleticListAdapter owner, View view) {
			super(view);
			this.owner = owner;
			// Every lookup relies on the item_rank ids; if itemLayout, avatar or like were absent,
			// the listener setup below would throw a NullPointerException.
			itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);
			avatar = (CircleImageView) view.findViewById(R.id.avatar);
			rankText = (TextView) view.findViewById(R.id.rank_number);
			nameText = (TextView) view.findViewById(R.id.name);
			primaryValue = (TextViewFront) view.findViewById(R.id.value1);
			secondaryValue = (TextViewFront) view.findViewById(R.id.smash_count_text);
			likeText = (TextView) view.findViewById(R.id.like);

			// Listeners are attached once per holder here rather than on every bind, and each one
			// receives only the holder, not a position.
			itemLayout.setOnClickListener(new RankItemClickListener(this));

			avatar.setOnClickListener(new AvatarClickListener(this));

			likeText.setOnClickListener(new LikeClickListener(this));
		}

		public static TextView getLikeText(Holder holder) {
			return holder.likeText;
		}

		public static AthleticListAdapter getOwner(Holder holder) {
			return holder.owner;
		}
	}
}
