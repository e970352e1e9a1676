/*
 * Shows one class's questions and answers. onCreate reads classId from the intent, sets the title,
 * and loads the string array named from that id. Each entry wraps its parts in the markers
 * name$…$name, question$…$question and answer$…$answer. Static helpers expose the array and the
 * extractors to code holding the activity.
 */
package com.example.kulangxiaoyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kulangxiaoyu.R;

import unnamed.BackgroundUtils;
import unnamed.CloseButtonListener;
import unnamed.LocaleStrings;
import unnamed.NumberFormatUtils;
import unnamed.QuestionAdapter;
import unnamed.ToastUtil;

public class ClassContentActivity extends Activity {
	private RelativeLayout titleLayout;
	private TextView titleText;
	private ImageButton backButton;
	private ListView questionList;
	private int classId;
	private QuestionAdapter questionAdapter;
	private String[] questionArray;


	private void initViews() {
		this.titleLayout = ((RelativeLayout) findViewById(R.id.title_layout));
		this.backButton = ((ImageButton) findViewById(R.id.img_back));
		this.titleText = ((TextView) findViewById(R.id.tv_title));
		this.questionList = ((ListView) findViewById(R.id.lv_classcontent));
		this.backButton.setOnClickListener(new CloseButtonListener(this));
		BackgroundUtils.applyToTitle(getApplicationContext(), "bg_m1",
				this.titleLayout);
		// Class 1 has its own title. Other ids show the localized title word, classId + 5
		// formatted by NumberFormatUtils, and the class word; classId 2 gives the number 7.
		if (classId == 1) {
			this.titleText.setText(R.string.zero_class);
		} else {
			this.titleText
					.setText(new StringBuilder().append(LocaleStrings.getLocalizedString(
							getApplicationContext(), R.string.first_title))
							.append(NumberFormatUtils
									.formatNumber(classId + 5))
							.append(LocaleStrings.getLocalizedString(
									getApplicationContext(), R.string.classs))
							.toString());
		}
	}

	/**
	 * Returns the text between "name$" and "$name" plus a full-width colon, so "name$Tom$name"
	 * gives "Tom：". An empty name becomes "Q：" and a null entry " ：".
	 */
	private String extractName(String question) {
		String str;
		if (question == null) {
			str = " ";
		} else {
			str = question
					.substring(question.indexOf("name$") + "name$".length(),
							question.indexOf("$name"));
		}
		if (str.equalsIgnoreCase("")) {
			str = "Q";
		}
		return str + "：";
	}

	/**
	 * Same marker pattern for the question text; a null entry gives a single space.
	 */
	private String extractQuestionText(String question) {
		if (question == null) {
			return " ";
		}
		return question.substring(
				question.indexOf("question$") + "question$".length(),
				question.indexOf("$question"));
	}

	private String extractAnswer(String answer) {
		if (answer == null) {
			return " ";
		}
		return answer.substring(
				answer.indexOf("answer$") + "answer$".length(),
				answer.indexOf("$answer"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questionclass);
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		classId = intent.getIntExtra("classId", 0);
		this.initViews();
		loadQuestions(classId);
	}

	private void loadQuestions(int classId) {
		int arrayResId = getArrayResId(classId);
		Resources res = getResources();
		this.questionArray = res.getStringArray(arrayResId);

		if (this.questionArray == null || this.questionArray.length <= 0) {
			ToastUtil.show(getApplicationContext(),
					R.string.no_class, Toast.LENGTH_SHORT);
		} else {
			// The adapter gets this activity and no list, and the question strings stay in
			// questionArray.
			this.questionAdapter = new QuestionAdapter(this, null);
			this.questionList.setAdapter(this.questionAdapter);
		}
	}

	/**
	 * Builds the array resource name "class_0" + id, so 3 gives class_03 and 12 gives class_012;
	 * id 1 gives class_01 either way. The name is resolved in the app's own package.
	 */
	private int getArrayResId(int id) {
		Context appContext = getApplicationContext();
		final ApplicationInfo appInfo = getApplicationInfo();
		String resName = "class_0" + id;
		if (id == 1) {
			resName = "class_01";
		}
		Resources resources = appContext.getResources();
		return resources.getIdentifier(resName, "array", appInfo.packageName);
	}

	public static String[] getQuestionArray(ClassContentActivity activity) {
		return activity.questionArray;
	}

	public static String extractNameOf(ClassContentActivity activity,
			String question) {
		return activity.extractName(question);
	}

	public static String getQuestionTextOf(ClassContentActivity activity,
			String question) {
		return activity.extractQuestionText(question);
	}

	public static String getAnswerOf(ClassContentActivity activity,
			String answer) {
		return activity.extractAnswer(answer);
	}

	/**
	 * Fixed answer prefix ending in a full-width colon, shared through the static overload below.
	 */
	private String answerPrefix() {
		return "答：" ;
	}

	public static String answerPrefix(ClassContentActivity activity) {
		return activity.answerPrefix();
	}
}
