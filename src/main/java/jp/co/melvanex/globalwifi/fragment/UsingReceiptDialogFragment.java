/*
 * A title-less dialog that inflates the receipt instructions layout and dismisses itself when its
 * close button is tapped.
 */
package jp.co.melvanex.globalwifi.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import jp.co.melvanex.globalwifi.R;

/**
 * How to use the receipt at the counter, with a close button.
 */
public class UsingReceiptDialogFragment extends DialogFragment {

    public static UsingReceiptDialogFragment newInstance() {
        return new UsingReceiptDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content, which is why
        // this comes first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated without attaching; the DialogFragment places the returned view in its dialog.
        View rootView = inflater.inflate(R.layout.dialog_fragment_using_receipt, container, false);
        rootView.findViewById(R.id.closeImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
