/*
 * Builds and shows the bottom menu popup each time its view is tapped. The inflated view and
 * window are kept in menuView and popWind. The row listeners and the background touch listener
 * read both fields through their owner reference to close the menu. The dropdown, filter and sort
 * rows each get their own listener.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;

@SuppressWarnings("deprecation")
public class ShowMenuClickListener implements View.OnClickListener {
    /**
     * Overwritten on every click, so the nested listeners always act on the latest menu.
     */
    View menuView;
    PopupWindow popWind;
    final MainActivity activity;


    public ShowMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }


    @Override
    public void onClick(final View v) {
        this.menuView = View.inflate(this.activity, R.layout.ble_more_popup, null);

        // 初始化弹窗中的控件
        RelativeLayout container = (RelativeLayout) this.menuView.findViewById(R.id.rl_popup_container);
        RelativeLayout rlDropdown = (RelativeLayout) this.menuView.findViewById(R.id.rl_dropdown);
        RelativeLayout rlFilter = (RelativeLayout) this.menuView.findViewById(R.id.rl_filter);
        RelativeLayout rlSort = (RelativeLayout) this.menuView.findViewById(R.id.rl_sort);

        // 绑定点击事件
        rlDropdown.setOnClickListener(new ShowDropdownClickListener(this));
        rlFilter.setOnClickListener(new ApplyFilterClickListener(this));
        rlSort.setOnClickListener(new ApplySortClickListener(this));

        // 初始化弹窗
        this.popWind = new PopupWindow(this.menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // The true passed just above makes the popup focusable, so it takes key events such as
        // back.
        this.popWind.setTouchable(true);

        // 设置触摸事件
        this.popWind.setTouchInterceptor(new MenuTouchInterceptor(this));

        // 设置背景
        this.popWind.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable set just above lets the popup close on outside touch or back on
        // older platform versions.
        this.popWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // 设置点击弹窗背景时的事件
        container.setOnTouchListener(new MenuTouchListener(this));
    }
}
