/*
 * Builds the FAQ screen alone, with no login or server, and checks its fixed list of questions and
 * the page a tapped question opens.
 */
package com.ixnevex.mobile.healthuser.ui.mine.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    /** Mine → 常见问题: the questions are listed, and a tapped one opens its page. */
    @Test
    public void tappedQuestionOpensItsPage() {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_faq);
        // Zero specs are UNSPECIFIED. The layout that follows gives the list room, so its first
        // rows, including position 3, get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        // Of the five rows, the fourth is checked and tapped below.
        assertEquals(5, list.getAdapter().getItemCount());
        TextView fourth = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title);
        assertEquals("为什么无法连接设备？", fourth.getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        // Only the intent is checked; the web screen is never started.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.baidu.com/", next.getStringExtra("web_url"));
    }
}
