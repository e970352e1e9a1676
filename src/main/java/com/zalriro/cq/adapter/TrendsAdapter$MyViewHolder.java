package com.zalriro.cq.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.views.CircleImageView;
import com.example.kulangxiaoyu.views.NoScrollGridView;

import unnamed.GridImageAdapter;

/**
 * Looks up the row's views once per inflation so binding avoids repeated findViewById calls.
 * likeCountText is public so code outside this package can update it. imageAdapter is replaced on
 * every bind.
 */
public class TrendsAdapter$MyViewHolder extends RecyclerView.ViewHolder {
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

    public TrendsAdapter$MyViewHolder(TrendsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.avatar = (CircleImageView) view.findViewById(2131493404);
        this.userName = (TextView) view.findViewById(2131493405);
        this.timeText = (TextView) view.findViewById(2131493408);
        this.positionText = (TextView) view.findViewById(2131493410);
        this.imageGrid = (NoScrollGridView) view.findViewById(2131493412);
        this.contentText = (TextView) view.findViewById(2131493413);
        this.contentContainer = view.findViewById(2131493414);
        this.commentLayout = (RelativeLayout) view.findViewById(2131493415);
        this.likeLayout = (RelativeLayout) view.findViewById(2131493417);
        this.shareLayout = (RelativeLayout) view.findViewById(2131493419);
        this.likeCountText = (TextView) view.findViewById(2131493416);
        this.commentCountText = (TextView) view.findViewById(2131493418);
        this.extraText = (TextView) view.findViewById(2131493420);
        return;
    }
}
