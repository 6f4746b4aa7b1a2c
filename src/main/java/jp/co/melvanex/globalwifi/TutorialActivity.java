/*
 * Shows a three-page full-screen tutorial in a swipe pager with a dot indicator, and closes it
 * when the user taps skip, login or register, or drags past the last page. Login and register
 * always mark the tutorial as seen and start MainNewActivity with an extra that selects the login
 * or register screen. Skip and the last-page drag do the same without an extra, but only when the
 * launching intent lacks KEY_OPEN_FROM_MENU; otherwise they just finish. The page-change listener
 * and the activity share lastPageChange to detect a drag that starts on the last page.
 */
package jp.co.melvanex.globalwifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import io.repro.android.Repro;

import jp.co.melvanex.globalwifi.fragment.TutorialSlidePageFragment;
import jp.co.melvanex.globalwifi.util.AppPreference;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends FragmentActivity implements View.OnClickListener {

	private static final int NUM_PAGES = 3;

    private ViewPager mPager;

    private PagerAdapter mPagerAdapter;

	private Button mBtnSkip;
	
	private boolean isOpenFromMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features have to be requested before setContentView, so both the no-title feature
    	// and the fullscreen flag are applied first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        
        // Defaults to false, so a launch without the extra takes the first-run path that ends in
        // MainNewActivity.
        isOpenFromMenu = getIntent().getBooleanExtra(KEY_OPEN_FROM_MENU, false);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(pagerListener);

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);

        mPager.setAdapter(mPagerAdapter);
        // Binds the dot indicator to the pager so it shows one dot per adapter page and follows
        // the current page.
        indicator.setViewPager(mPager);

        mBtnSkip = (Button) findViewById(R.id.btnSkip);
        mBtnSkip.setOnClickListener(this);

        findViewById(R.id.btnRegister).setOnClickListener(this);
        findViewById(R.id.btnLogin).setOnClickListener(this);

        // Logs the analytics event each time the activity is created, including recreation after a
        // configuration change.
        Repro.track("app_benefits");
    }

    @Override
    public void onBackPressed() {
        // Back on pages 1 or 2 steps back one page instead of closing the tutorial.
        if (mPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * A simple pager adapter that represents {@link #NUM_PAGES} {@link TutorialSlidePageFragment} objects, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for positions 0 to NUM_PAGES - 1; the state adapter may
            // destroy pages that are off screen and call this again later.
            return TutorialSlidePageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSkip:
			// Opened from the menu, skip only closes the tutorial and returns to the screen
			// beneath it, and the seen flag is not written.
			if (!isOpenFromMenu) {
				AppPreference.getInstance().setOpenTutorial(true);
				Intent intent = new Intent(TutorialActivity.this, MainNewActivity.class);
				// If MainNewActivity is already in the task, the activities above it are cleared
				// rather than a second copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
			break;
			
		case R.id.btnLogin:
			// Login ignores isOpenFromMenu and always routes through MainNewActivity with the
			// login extra.
			AppPreference.getInstance().setOpenTutorial(true);
			Intent intent = new Intent(TutorialActivity.this, MainNewActivity.class);
			intent.putExtra(MainNewActivity.EXTRA_OPEN_LOGIN, true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
			break;
			
		case R.id.btnRegister:
			AppPreference.getInstance().setOpenTutorial(true);
			intent = new Intent(TutorialActivity.this, MainNewActivity.class);
			intent.putExtra(MainNewActivity.EXTRA_OPEN_REGISTER, true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			finish();
			break;

		default:
			break;
		}
		
	}

	public static final String KEY_OPEN_FROM_MENU = "KEY_OPEN_FROM_MENU";
	
	/**
	 * True only while a drag is in progress that began with the pager already on the last page.
	 */
	private boolean lastPageChange = false;
	
	ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
		private static final float thresholdOffset = 0.5f;
		private boolean scrollStarted, checkDirection;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int lastPos = mPagerAdapter.getCount() - 1;
			
			// Runs once per drag, on the first scroll callback after dragging starts. On the last
			// page, index 2, a drag further left keeps position 2 with an offset near 0, which is
			// below 0.5 and closes the tutorial. A drag back toward page 1 reports position 1, so
			// nothing happens.
			if (checkDirection) {
				if (lastPageChange && position == lastPos) {
					if (thresholdOffset > positionOffset) {
						if (!isOpenFromMenu) {
							AppPreference.getInstance().setOpenTutorial(true);
							Intent intent = new Intent(TutorialActivity.this, MainNewActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						finish();
					}
				}
				// Cleared so later scroll callbacks in the same drag skip the check.
				checkDirection = false;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			int lastPos = mPagerAdapter.getCount() - 1;
			// Only the first DRAGGING state arms the check. Any other state, such as settling or
			// idle, resets scrollStarted so the next drag arms it again.
			if (!scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING) {
				scrollStarted = true;
				checkDirection = true;
			} else
				scrollStarted = false;

			// Recomputed on every state change, so it stays true only during a drag on the last
			// page.
			if (mPager.getCurrentItem() == lastPos) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					lastPageChange = true;
				} else {
					lastPageChange = false;
				}
			} else {
				lastPageChange = false;
			}
		}

		@Override
		public void onPageSelected(int position) {
		}
	};

}
