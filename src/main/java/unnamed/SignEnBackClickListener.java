/*
 * A back-button listener. Finishing the screen drops anything typed into the form without sending
 * it.
 */
package unnamed;

import android.view.View;

import com.example.kulangxiaoyu.activity.SignActivityEn;

public class SignEnBackClickListener implements View.OnClickListener {
    final SignActivityEn activity;

    public SignEnBackClickListener(SignActivityEn activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
