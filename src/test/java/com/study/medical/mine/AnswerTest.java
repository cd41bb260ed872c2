/*
 * Drives the ask-a-question flow end to end under Robolectric. After logIn, the answer list is
 * opened and its right toolbar area is tapped; the intent it starts builds the add screen. An
 * empty title and then an empty description are each refused with a toast. Once both fields are
 * filled, the add screen's result code goes back to the list through receiveResult. The list must
 * then reload to one row, and tapping that row starts the detail screen, whose title field joins
 * title and description with a blank line.
 */
package com.study.medical.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.AddAnswerActivity;
import com.study.medical.ui.activity.AnswerActivity;
import com.study.medical.ui.activity.AnswerDetailActivity;
import com.study.medical.ui.entity.AnswerData;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.study.medical.mine.MineUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AnswerTest extends AppTest {

    @Test
    public void aQuestionIsAskedListedAndShownWithItsDetail() {
        logIn("11000000009", "pwd119");
        AnswerActivity answers = Robolectric.setupActivity(AnswerActivity.class);
        // The ListView is captured once, before the result is delivered, so the waits below poll
        // the same view as its adapter reloads.
        final ListView list = answers.findViewById(R.id.lv_answer);
        answers.mRightLayout.performClick();
        Intent ask = shadowOf(answers).getNextStartedActivity();
        final AddAnswerActivity add = Robolectric.buildActivity(AddAnswerActivity.class, ask).setup().get();
        click(add.findViewById(R.id.tv_add));
        assertEquals("标题不能为空,请重新输入", toastText());
        ((EditText) add.findViewById(R.id.edt_title)).setText("房颤怎么处理");
        click(add.findViewById(R.id.tv_add));
        assertEquals("描述不能为空，请重新输入", toastText());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.edt_more)).setText("第三章的例题");
        click(add.findViewById(R.id.tv_add));
        // The submit completes asynchronously, so the test polls for the screen to finish instead
        // of asserting at once.
        waitUntil(add::isFinishing);

        // Only the result code is forwarded, with a null data intent, so the list refresh cannot
        // depend on extras from the add screen.
        shadowOf(answers).receiveResult(ask, shadowOf(add).getResultCode(), null);
        // Exactly one row assumes this account had no questions before this test.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("房颤怎么处理", ((AnswerData) list.getAdapter().getItem(0)).getTitle());
        shadowOf(list).performItemClick(0);
        final AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class,
                shadowOf(answers).getNextStartedActivity()).setup().get();
        waitUntil(() -> ((EditText) detail.findViewById(R.id.edt_title)).getText().length() > 0);
        assertEquals("房颤怎么处理\n\n第三章的例题", ((EditText) detail.findViewById(R.id.edt_title)).getText().toString());
    }
}
