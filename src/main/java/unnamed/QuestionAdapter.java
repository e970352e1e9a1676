/*
 * Reads the question strings from the activity on every call, so the count, the items and the rows
 * always follow the array the activity holds at that moment. Each row's text is built by the
 * activity's helpers, which split an entry into its name, question and answer parts.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;
import com.example.kulangxiaoyu.activity.ClassContentActivity;

/**
 * The questions of a lesson, one row per entry of the lesson's string array; an entry holds
 * name$…$name (who asks, "Q" when empty), question$…$question and answer$…$answer.
 */
public class QuestionAdapter extends BaseAdapter {

	final ClassContentActivity activity;

	/** The second argument is the compiler's marker of the former inner class; callers pass null. */
	public QuestionAdapter(ClassContentActivity activity, Object marker) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The array is not cached here. If the activity replaces it, notifyDataSetChanged is
		// needed so the list asks again.
		return ClassContentActivity.getQuestionArray(activity).length;
	}

	@Override
	public Object getItem(int position) {
		return ClassContentActivity.getQuestionArray(activity)[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled. A recycled row is refilled below, so
			// both texts must be set every time.
			convertView = View.inflate(activity.getApplicationContext(), R.layout.item_question, null);
		}
		String entry = ClassContentActivity.getQuestionArray(activity)[position];
		TextView questionText = (TextView) convertView.findViewById(R.id.tv_question);
		TextView answerText = (TextView) convertView.findViewById(R.id.tv_answer);
		// The name and the question are joined with no separator, so any spacing has to come from
		// the helpers' results.
		questionText.setText(ClassContentActivity.extractNameOf(activity, entry)
				+ ClassContentActivity.getQuestionTextOf(activity, entry));
		// The answer line is the activity's prefix followed by the answer part of the entry.
		answerText.setText(ClassContentActivity.answerPrefix(activity)
				+ ClassContentActivity.getAnswerOf(activity, entry));
		return convertView;
	}
}
