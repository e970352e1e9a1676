/*
 * Binds a list of friends to rows that show an avatar, a gender icon, a name and a signature. Row
 * views are reused through a FriendViewHolder kept in each view's tag. Avatars are cached as files
 * named by friend ID in a bitmap folder under AppPaths.rootDir. A cached file is decoded at once;
 * otherwise a placeholder shows while the file downloads, and FriendIconCallback sets the image
 * later if the row still shows the same friend.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.beans.SearchFriendBean;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.List;

public class FriendListAdapter extends BaseAdapter{
    List<SearchFriendBean.FriendslistData> friends ;
    Context context ;
    private  HttpUtils httpUtils;
    public FriendListAdapter(Context context,List<SearchFriendBean.FriendslistData> items){
        // The list is kept as given, not copied, so changes made to it by the caller appear after
        // notifyDataSetChanged.
        friends = items;
        this.context = context;
        httpUtils = new HttpUtils();
    }
    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FriendViewHolder holder ;
        if (view==null){
            view = View.inflate(context, R.layout.friend_item,null);
            holder = new FriendViewHolder(this);
            holder.avatar = (CircleImageView) view.findViewById(R.id.iv_friend_icon);
            holder.genderView = (ImageView) view.findViewById(R.id.iv_friend_gender);
            holder.nameView = (TextView)view.findViewById(R.id.tv_friend_user_name);
            holder.signatureView = (TextView) view.findViewById(R.id.tv_friend_signature);
            view.setTag(holder);
        }else {
            holder = (FriendViewHolder) view.getTag() ;
        }
        holder.genderView.setVisibility(View.VISIBLE);
        // Only a Sex of exactly "1" gets the male icon; any other value, such as "2" or "", gets
        // the female one.
        if(friends.get(i).Sex.contentEquals("1")){
            holder.genderView.setImageResource(R.drawable.lookup_male_pressed);
        }else {
            holder.genderView.setImageResource(R.drawable.lookup_female_pressed);
        }
        holder.signatureView.setText(friends.get(i).Signature);
        holder.nameView.setText(friends.get(i).UserName);
        File file = new File(AppPaths.rootDir+"bitmap/" + friends.get(i).ID);
        // Tagging the view with the icon URL before any download lets FriendIconCallback ignore a
        // result that arrives after this view was reused for another friend.
        holder.avatar.setTag(friends.get(i).Icon);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(AppPaths.rootDir + "bitmap/" + friends.get(i).ID);
            holder.avatar.setImageBitmap(bitmap);
        } else {
            // The layout's placeholder stands until the download comes in, not the last friend's.
            holder.avatar.setImageResource(R.drawable.community_avatar);
            // The download writes to the same path checked above, so the next bind of this friend
            // decodes the cached file instead of downloading it again.
            httpUtils.download(friends.get(i).Icon, file.getAbsolutePath(), new FriendIconCallback(this, holder, i));
        }
        return view;
    }
}
