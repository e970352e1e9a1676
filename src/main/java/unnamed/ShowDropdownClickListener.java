/*
 * Replaces the menu popup with a full-screen dropdown popup. It first closes the owner's menu with
 * animation, then inflates the dropdown layout and shows it below the activity's titleView. Both
 * the apply and cancel buttons close it.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MainActivity;

@SuppressWarnings("deprecation")
class ShowDropdownClickListener implements View.OnClickListener {
    final ShowMenuClickListener owner;

    ShowDropdownClickListener(ShowMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before the dropdown is built, so the two popups are not left open
        // together.
        MainActivity.callDismissWithAnimation(this.owner.activity, this.owner.menuView, this.owner.popWind);

        // 初始化下拉弹窗
        View dropdownView = View.inflate(this.owner.activity, R.layout.ble_dropdown_popup, null);

        // 初始化控件
        Button btnApply = (Button) dropdownView.findViewById(R.id.btn_popup_apply);
        // The true in the constructor below makes the popup focusable, so it receives key events
        // such as back.
        ImageButton ibCancel = (ImageButton) dropdownView.findViewById(R.id.ib_popup_cancel);

        // 初始化弹窗
        PopupWindow popWind = new PopupWindow(dropdownView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popWind.setTouchable(true);

        popWind.setTouchInterceptor(new DropdownTouchListener(this));

        // 设置背景
        popWind.setBackgroundDrawable(new BitmapDrawable());
        // The background drawable set just above lets the popup close on outside touch or back on
        // older platform versions.
        popWind.showAsDropDown(this.owner.activity.titleView);

        // 绑定按钮事件
        btnApply.setOnClickListener(new DismissOnClickListener(this, popWind));
        // This popWind is local and separate from the owner's popWind, so closing the dropdown
        // leaves the owner's field untouched.
        ibCancel.setOnClickListener(new DismissCancelClickListener(this, popWind));
    }
}
