/*
 * Fills the lessons row. Three fixed slots show the picture and title of the first three lessons
 * and open PlayerActivity with that lesson's data on click, while slots with no lesson are hidden.
 * The row's more button opens AuditionLessonActivity. Its change button posts an empty message on
 * the "home_change_lessons" tag, which HomeFragment.onChangeLessons receives to load the next
 * lesson page.
 */
package com.study.medical.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.cyratro.library.utils.GlideImageUtils;
import com.study.medical.R;
import com.study.medical.base.BaseViewHolder;
import com.study.medical.ui.activity.AuditionLessonActivity;
import com.study.medical.ui.activity.PlayerActivity;
import com.study.medical.ui.entity.LessonData;

import java.util.List;

import org.simple.eventbus.EventBus;

public class HomeLessonsHolder extends BaseViewHolder implements View.OnClickListener {

    private static final int CHILD_FIXED_SIZE = 3;
    @BindView(R.id.tv_more_lesson)
    TextView tvMoreLesson;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindViews({R.id.tv_lesson1, R.id.tv_lesson2, R.id.tv_lesson3})
    TextView[] tvLessons;
    @BindViews({R.id.iv_lesson1, R.id.iv_lesson2, R.id.iv_lesson3})
    ImageView[] ivLessons;
    @BindViews({R.id.rl_lesson1, R.id.rl_lesson2, R.id.rl_lesson3})
    View[] vLessons;
    public HomeLessonsHolder(ViewGroup root) {
        super(root, R.layout.item_home_lessons);
        // The bound fields must already be set by the superclass constructor for these calls to
        // work. Both buttons share this holder's onClick, which tells them apart by id.
        tvMoreLesson.setOnClickListener(this);
        tvChange.setOnClickListener(this);
    }

    public void onBindData(List<LessonData> data) {
        // With 5 lessons, only the first 3 show. With 1 lesson, slots 1 and 2 are made invisible
        // but keep their space.
        int length = data.size();
        for (int i = 0; i < CHILD_FIXED_SIZE; i++) {
            if (i < length) {
                final LessonData itemData = data.get(i);
                GlideImageUtils.loadImage(itemData.getPic(), ivLessons[i]);
                tvLessons[i].setText(itemData.getTitle());
                vLessons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each extra is read from the lesson captured for this slot at bind time,
                        // so a reused holder opens the lesson it shows now.
                        Intent intent = new Intent(getContext(), PlayerActivity.class);
                        intent.putExtra("url", itemData.getVideo());
                        intent.putExtra("pic", itemData.getPic());
                        intent.putExtra("title", itemData.getTitle());
                        intent.putExtra("id", itemData.getId());
                        intent.putExtra("category_id", itemData.getCategory_id());
                        getContext().startActivity(intent);
                    }
                });
                vLessons[i].setVisibility(View.VISIBLE);
            } else {
                vLessons[i].setVisibility(View.INVISIBLE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_lesson:
                getContext().startActivity(new Intent(getContext(), AuditionLessonActivity.class));
                break;
            case R.id.tv_change:
                // The empty string is only a payload; the tag alone selects the subscriber.
                EventBus.getDefault().post("", "home_change_lessons");
                break;

        }

    }
}
