/*
 * Routes taps on the three training tabs to their screens: each known button id starts its
 * activity from the fragment, and any other id does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.MicroClassroomActivity;
import com.example.kulangxiaoyu.activity.RealtimeActivity;
import com.example.kulangxiaoyu.fragment.TrainingFragmentNew;
import com.example.kulangxiaoyu.vedio.VedioActivity;

public class TrainingClickListener implements View.OnClickListener {
    final TrainingFragmentNew fragment;

    public TrainingClickListener(TrainingFragmentNew fragment) {
        this.fragment = fragment;
    }

    /**
     * Tab 1 opens VedioActivity, tab 2 MicroClassroomActivity and tab 3 RealtimeActivity; the tab
     * 3 case runs on into the empty default.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_tab1:
                intent = new Intent(this.fragment.getActivity(), VedioActivity.class);
                this.fragment.startActivity(intent);
                break;
            case R.id.btn_tab2:
                intent = new Intent(this.fragment.getActivity(), MicroClassroomActivity.class);
                this.fragment.startActivity(intent);
                break;
            case R.id.btn_tab3:
                intent = new Intent(this.fragment.getActivity(), RealtimeActivity.class);
                this.fragment.startActivity(intent);
            default:
        }

    }
}
