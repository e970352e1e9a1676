/*
 * Feeds posts into a two-column StaggeredGridView. Each cell shows the author's avatar, name,
 * position and time, plus optional text and an optional first image. The image height comes from
 * the column width and two numbers parsed from the end of the image URL, so the cell is sized
 * before the image loads. Items live in an internal list that addItems and appendItems fill and
 * clearItems empties.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.app.MyApplication;
import com.example.kulangxiaoyu.beans.PostBean;
import com.example.kulangxiaoyu.views.CircleImageView;
import com.example.kulangxiaoyu.views.StaggeredGridView;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicAdapter extends BaseAdapter {

    Context context;
    /**
     * Half the grid's inner width, computed on the first getView after the grid has a width; 0
     * means not yet known.
     */
    int columnWidth = 0;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the number after the last "="; for "a?w=640&h=480" this is 480, the height side of
     * the ratio. Any ending that is not fully numeric gives 100.
     */
    public int parseLastValue(String string) {
        String[] parts = string.split("=");

        if (isNumeric(parts[parts.length - 1])) {
            return Integer.parseInt(parts[parts.length - 1]);
        }
        return 100;
    }

    /**
     * Takes the text between the last two "=" signs and cuts it at "&"; for example,
     * "a?w=640&h=480" gives 640. A string without "=" or a non-numeric result gives 100.
     */
    public int parseSecondLastValue(String string) {
        String[] parts = string.split("=");
        String s = parts.length > 1 ? parts[parts.length - 2] : "";
        s = s.split("&")[0];
        if (isNumeric(s))
            return Integer.parseInt(s);
        else
            return 100;
    }

    /**
     * Accepts an optional sign and digits, such as "-12", as Integer.parseInt reads them; "3.5"
     * and "" are not numeric.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern
                .compile("^[-+]?[0-9]+$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    private LinkedList<PostBean.TopicData> items = new LinkedList<PostBean.TopicData>();
    /**
     * Container of the most recently inflated cell; getView sets it just before
     * applyItemBackground styles it.
     */
    LinearLayout contentLayout;

    public void applyItemBackground() {
        // Theme "KU", matched ignoring case, keeps the layout's own background; other themes load
        // a drawable named "item_bg_" plus the lower-cased theme code.
        if (!MyApplication.getInstance().themeCode.equalsIgnoreCase("KU"))
            BackgroundUtils.setItemBackground(context, "item_bg_" +
                    MyApplication.getInstance().themeCode.toLowerCase(), contentLayout);
    }

    /**
     * No list method here calls notifyDataSetChanged; the grid shows a change only once the caller
     * does.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(List<PostBean.TopicData> datas) {
        items.addAll(datas);
    }

    public void appendItems(List<PostBean.TopicData> datas) {
        items.addAll(datas);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StaggeredGridView gridView = (StaggeredGridView) parent;
        if (columnWidth == 0) {
            int gridViewWidth = gridView.getWidth();
            int gridPaddingLeft = gridView.getPaddingLeft();
            int gridPaddingRight = gridView.getPaddingRight();

            // For a grid 720 wide with 10 padding on each side, the column is (720 - 10 - 10) / 2
            // = 350. If the grid has no width yet, the field stays 0 and is computed again on the
            // next call.
            columnWidth = (gridViewWidth - gridPaddingRight - gridPaddingLeft) / 2;
        }

        TopicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.post_item, null);
            holder = new TopicViewHolder(this);

            contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_post_item_container);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_post_content);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_friend_icon);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_post_content);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_friend_user_name);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_friend_user_position);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_post_time);

            convertView.setTag(holder);

            // Runs only for newly inflated cells, so a recycled cell keeps the background it got
            // then.
            applyItemBackground();
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }

        PostBean.TopicData topic = (PostBean.TopicData) items.get(position);

        ImageLoaderUtil.getInstance().display(topic.Icon, holder.avatar);
        holder.nameView.setText(topic.UserName);
        holder.positionView.setText(topic.Position);
        holder.timeView.setText(topic.CreateTime);

        // Null or empty content hides the text, and a recycled cell shows it again when its post
        // has text.
        if (TextUtils.isEmpty(topic.Content)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(topic.Content);

        }

        if (topic.File.size() > 0) {
            holder.contentImage.setVisibility(View.VISIBLE);
            // Clears the image a recycled cell still holds, so it is not shown while the new one
            // loads.
            holder.contentImage.setImageBitmap(null);

            // scale the image height to the column width using the size values in the image URL
            int width = columnWidth;
            // With columnWidth 300 and a URL ending in "w=640&h=480", the height is 300 * 480 /
            // 640 = 225. Multiplying before dividing keeps integer precision, and a URL with
            // neither number gives 100 / 100, a square cell.
            int height = width
                    * parseLastValue(topic.File.get(0))
                    / parseSecondLastValue(topic.File.get(0));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
            holder.contentImage.setLayoutParams(lp);
            ImageLoaderUtil.getInstance().display(topic.File.get(0), holder.contentImage);
        } else {
            holder.contentImage.setVisibility(View.GONE);
        }

        return convertView;
    }
}
