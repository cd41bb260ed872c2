/*
 * Fills a header row of four fixed slots from a list of HomeHeaderData. Slot i gets the icon and
 * title of item i and a click action chosen by the item's type, while slots with no item are
 * hidden. Types 1 and 2 post an event on the "tab_main_change" tag carrying a course or questions
 * tab name. Type 3 opens the item's url in WebActivity, and any other type does nothing.
 */
package com.study.medical.ui.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindViews;

import com.cyratro.library.utils.GlideImageUtils;
import com.study.medical.R;
import com.study.medical.base.BaseViewHolder;
import com.study.medical.ui.activity.WebActivity;
import com.study.medical.ui.entity.HomeHeaderData;

import java.util.List;

import org.simple.eventbus.EventBus;

public class HomeHeaderHolder extends BaseViewHolder {

    @BindViews({R.id.ll_item1, R.id.ll_item2, R.id.ll_item3, R.id.ll_item4})
    View[] itemParents;
    @BindViews({R.id.ic_item_1, R.id.ic_item_2, R.id.ic_item_3, R.id.ic_item_4})
    ImageView[] itemIcons;
    @BindViews({R.id.txt_item_1, R.id.txt_item_2, R.id.txt_item_3, R.id.txt_item_4})
    TextView[] itemTexts;

    private static final int CHILD_FIXED_SIZE = 4;

    public HomeHeaderHolder(ViewGroup root) {
        super(root, R.layout.item_home_header);
    }

    public void onBindData(List<HomeHeaderData> data) {
        // Items past the fourth are ignored, and an empty list hides all four slots. For 2 items,
        // slots 0 and 1 show while slots 2 and 3 are hidden.
        int length = data.size();
        for (int i = 0; i < CHILD_FIXED_SIZE; i++) {
            if (i < length) {
                final HomeHeaderData itemData = data.get(i);
                GlideImageUtils.loadImage(itemData.getIcon(), itemIcons[i]);
                itemTexts[i].setText(itemData.getTitle());
                // Parsed once per bind, outside the listener. A type that is not a decimal integer
                // makes parseInt throw NumberFormatException and stops the bind.
                int type = Integer.parseInt(itemData.getType());
                // A new listener replaces the old one on each bind, since the holder can be reused
                // for new data.
                itemParents[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (type) {
                            case 1:
                                EventBus.getDefault().post(new String[]{"tab_course"}, "tab_main_change");
                                break;
                            case 2:
                                EventBus.getDefault().post(new String[]{"tab_questions"}, "tab_main_change");
                                break;
                            case 3:
                                WebActivity.start(getContext(),itemData.getUrl());
                                break;
                        }
                    }
                });
                itemParents[i].setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the shown items keep
                // their positions.
                itemParents[i].setVisibility(View.INVISIBLE);
            }
        }
    }

}
