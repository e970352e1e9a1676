/*
 * Tests of the micro-classroom: its list of four lessons, opening a lesson into
 * ClassContentActivity with that lesson's questions and answers, and the back and close buttons. A
 * lesson is opened by clicking a list row and then building the next activity from the intent the
 * classroom started.
 */
package com.example.kulangxiaoyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kulangxiaoyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicroClassroomActivityTest {

	private static View row(ListView list, int position) {
		// Builds a fresh row view from the adapter with no view to recycle, so each call reads the
		// row's current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static ClassContentActivity openLesson(MicroClassroomActivity classroom, int position) {
		ListView list = (ListView) classroom.findViewById(R.id.micro_classroom_list);
		// The row's position is also passed as its id.
		list.performItemClick(row(list, position), position, position);
		Intent intent = shadowOf(classroom).getNextStartedActivity();
		assertEquals(ClassContentActivity.class.getName(), intent.getComponent().getClassName());
		// The lesson screen is built from the classroom's intent, so it shows whichever lesson the
		// clicked row passed on.
		return Robolectric.buildActivity(ClassContentActivity.class, intent).setup().get();
	}

	@Test
	public void microClassroomListsItsLessonsAndOpensOne() {
		MicroClassroomActivity classroom = Robolectric.buildActivity(MicroClassroomActivity.class).setup().get();
		ListView list = (ListView) classroom.findViewById(R.id.micro_classroom_list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Extra lesson", text(row(list, 0), R.id.textview_train_name));
		assertEquals("Level 7 lesson", text(row(list, 1), R.id.textview_train_name));
		assertEquals("Level 9 lesson", text(row(list, 3), R.id.textview_train_name));

		ClassContentActivity lesson = openLesson(classroom, 1);
		assertEquals("Level 7 lesson", text(lesson.getWindow().getDecorView(), R.id.tv_title));
		ListView questions = (ListView) lesson.findViewById(R.id.lv_classcontent);
		// Row 1 opens the lesson whose questions are the class_02 string array, so the list holds
		// one entry per item of that array.
		assertEquals(lesson.getResources().getStringArray(R.array.class_02).length, questions.getAdapter().getCount());
		assertEquals("Q：How do I hold the racket for a forehand?", text(row(questions, 0), R.id.tv_question));
		assertEquals("答：Shake hands with the handle: the V of thumb and finger on the side bevel.",
				text(row(questions, 0), R.id.tv_answer));
		lesson.findViewById(R.id.img_back).performClick();
		assertTrue(lesson.isFinishing());
	}

	@Test
	public void extraLessonNamesWhoAsksAndCloseLeavesTheClassroom() {
		MicroClassroomActivity classroom = Robolectric.buildActivity(MicroClassroomActivity.class).setup().get();
		ClassContentActivity lesson = openLesson(classroom, 0);
		assertEquals("Extra lesson", text(lesson.getWindow().getDecorView(), R.id.tv_title));
		ListView questions = (ListView) lesson.findViewById(R.id.lv_classcontent);
		// In the extra lesson the second entry names who asks, in place of the "Q：" prefix the
		// level lessons use.
		assertEquals("Coach：Which shoes suit badminton?", text(row(questions, 1), R.id.tv_question));
		classroom.findViewById(R.id.micro_classroom_close).performClick();
		// The close button on the classroom finishes the classroom itself.
		assertTrue(classroom.isFinishing());
	}
}
