/*
 * Builds one page of the tutorial slides, choosing its layout from the position stored in its
 * arguments. Positions 0, 1 and 2 map to the three page layouts, and any other position shows the
 * first page.
 */
package jp.co.melvanex.globalwifi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.melvanex.globalwifi.R;

/**
 * Fragment: Tutorial Slide Page
 */
public class TutorialSlidePageFragment extends Fragment {

    private static final String EXTRA_KEY_POSITION = "extra_key_position";

    /**
     * The position is kept in the arguments Bundle, so it is restored when the framework recreates
     * the fragment.
     */
    public static TutorialSlidePageFragment newInstance(int position) {
        TutorialSlidePageFragment fragment = new TutorialSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Getting key param
        int currentPosition = getArguments().getInt(EXTRA_KEY_POSITION);

        // The first page is inflated up front as the fallback. A position outside 0 to 2 falls to
        // the default case and returns this view.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tutorial_slide_page_1, container, false);

        // Getting resource with position
        int resId;
        switch (currentPosition){
            case 0:
                resId = R.layout.fragment_tutorial_slide_page_1;
                rootView = (ViewGroup) inflater.inflate(resId, container, false);
                break;
            case 1:
                resId = R.layout.fragment_tutorial_slide_page_2;
                rootView = (ViewGroup) inflater.inflate(resId, container, false);
                break;
            case 2:
                resId = R.layout.fragment_tutorial_slide_page_3;
                rootView = (ViewGroup) inflater.inflate(resId, container, false);
                break;
            default:
                break;
        }

        return rootView;
    }
}
