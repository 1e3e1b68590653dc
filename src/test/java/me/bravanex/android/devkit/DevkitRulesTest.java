/*
 * Checks two rules. First, the shared activity stack finishes every activity added to it and is
 * left empty. Second, the back-press helper reaches a fragment nested inside another fragment's
 * child manager and returns whatever that fragment's handler answers.
 */
package me.bravanex.android.devkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.bravanex.android.devkit.act.ActivityStack;
import me.bravanex.android.devkit.fm.FragmentBackHandler;
import me.bravanex.android.devkit.fm.FragmentBackHelper;

@RunWith(RobolectricTestRunner.class)
public class DevkitRulesTest {

    /**
     * The back handler returns its flag: true means it consumes the back press, false lets it
     * pass.
     */
    public static class MeasuringFragment extends Fragment implements FragmentBackHandler {
        boolean measuring;

        @Override
        public boolean onKeyBack() {
            return measuring;
        }
    }

    @Test
    public void finishAllOnLogoutClosesEveryOpenScreen() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // The stack is a process-wide instance, so the test relies on finishAll to leave it empty
        // for later use.
        ActivityStack.getInstance().add(main);
        ActivityStack.getInstance().add(settings);

        ActivityStack.getInstance().finishAll();

        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(ActivityStack.getInstance().getActivity().isEmpty());
    }

    @Test
    public void backPressGoesToTheHostedFragmentWhileItTakesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeasuringFragment child = new MeasuringFragment();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        // The handler sits one level down, in the host's child manager, so the helper must search
        // nested managers to find it.
        host.getChildFragmentManager().beginTransaction().add(child, "measure").commitNow();

        child.measuring = true;
        assertTrue(FragmentBackHelper.handleBackPress(activity));

        child.measuring = false;
        assertFalse(FragmentBackHelper.handleBackPress(activity));
    }
}
