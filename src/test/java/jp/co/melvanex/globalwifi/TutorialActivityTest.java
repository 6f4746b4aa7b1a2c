package jp.co.melvanex.globalwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.melvanex.globalwifi.util.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private static TutorialActivity launch(boolean fromMenu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class);
        if (fromMenu) {
            intent.putExtra(TutorialActivity.KEY_OPEN_FROM_MENU, true);
        }
        return Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
    }

    private static void assertOpensMain(TutorialActivity activity, String extra) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        if (extra != null) {
            assertTrue(next.getBooleanExtra(extra, false));
        }
        assertTrue(activity.isFinishing());
        assertTrue(AppPreference.getInstance().isOpenTutorial());
    }

    @Test
    public void threeSlidesAndSkipMarksSeenAndOpensMain() {
        TutorialActivity activity = launch(false);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());

        pager.setCurrentItem(2, false);
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.btnSkip).performClick();
        assertOpensMain(activity, null);
    }

    @Test
    public void swipePastLastSlideLeaves() {
        TutorialActivity activity = launch(false);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2, false);
        activity.pagerListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        activity.pagerListener.onPageScrolled(2, 0.1f, 10);
        assertOpensMain(activity, null);
    }

    @Test
    public void fromMenuSkipOnlyCloses() {
        TutorialActivity activity = launch(true);
        activity.findViewById(R.id.btnSkip).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPreference.getInstance().isOpenTutorial());
    }

    @Test
    public void loginAndRegisterOpenTheirPages() {
        TutorialActivity login = launch(true);
        login.findViewById(R.id.btnLogin).performClick();
        assertOpensMain(login, MainNewActivity.EXTRA_OPEN_LOGIN);

        TutorialActivity register = launch(false);
        register.findViewById(R.id.btnRegister).performClick();
        assertOpensMain(register, MainNewActivity.EXTRA_OPEN_REGISTER);
    }
}
