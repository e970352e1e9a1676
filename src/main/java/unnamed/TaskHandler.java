/*
 * Handler for task-list results on the award fragment, keyed by message.what. -1 and 0 each show a
 * short failure toast. 1 parses obj as JSON into TaskBean with the fragment's Gson, stores it and
 * asks the fragment to show the tasks. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.kulangxiaoyu.beans.TaskBean;
import com.example.kulangxiaoyu.fragment.AwardFragment;

public class TaskHandler extends Handler {

    final AwardFragment fragment;

    public TaskHandler(AwardFragment a) {
        fragment = a;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case -1:
            Toast.makeText(AwardFragment.getContext(fragment), "连接服务器失败", Toast.LENGTH_SHORT).show();
            break;
        case 0:
            Toast.makeText(AwardFragment.getContext(fragment), "请求数据失败", Toast.LENGTH_SHORT).show();
            break;
        case 1:
            AwardFragment.setTaskBean(
                    fragment,
                    AwardFragment.getGson(fragment).fromJson(message.obj.toString(),
                            TaskBean.class));
            AwardFragment.showTasks(fragment);
            break;
        default:
            break;
        }
    }
}
