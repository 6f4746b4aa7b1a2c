/*
 * Shows the user's recent receipts as a stack of cards in a full-screen dialog. onCreateView wires
 * the close controls and attaches an adapter over mReceiptList, then starts the chain of requests.
 * A login-status request runs first: individual and company logins go on to an order-list request,
 * while guest status or any error shows the empty text instead. Orders are kept only if they were
 * registered within the last six months and carry a QR code. The adapter is then rebuilt, with
 * card gaps sized to the list length, and with the detail flag set a synthetic tap is sent to the
 * top card.
 */
package jp.co.melvanex.globalwifi.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mutualmobile.cardstack.CardStackLayout;
import com.mutualmobile.cardstack.utils.Units;

import io.repro.android.Repro;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.melvanex.globalwifi.Config;
import jp.co.melvanex.globalwifi.Prefs;
import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.adapter.ReceiptCardStackAdapter;
import jp.co.melvanex.globalwifi.model.ReceiptListModel;
import jp.co.melvanex.globalwifi.util.APIManager;
import jp.co.melvanex.globalwifi.util.AppPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReceiptDialogFragment
 * Show Receipt History as Cards
 * Dialog Mode
 */
public class ReceiptDialogFragment extends DialogFragment implements Config, View.OnClickListener {

    /**
     * Bundle key for the flag that newInstance writes and onCreate reads back into mOpenDetail.
     */
    private static final String EXTRA_OPEN_DETAIL_KEY = "open_detail_key";

    private CardStackLayout mCardStackLayout;
    /**
     * Filled only by callAPIOrderList. Each ReceiptCardStackAdapter is given this same list
     * object, so entries added later reach the adapter that updateAdapter builds.
     */
    private List<ReceiptListModel> mReceiptList;
    private TextView mEmptyTextView;
    private ProgressBar mProgressBar;
    /**
     * True from onCreate until onDismiss. Every API callback checks it, so a response that arrives
     * after the dialog closes does not touch the views.
     */
    private boolean isReceiptDialogShowing;
    public boolean mOpenDetail;

    /**
     * The flag goes into the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static ReceiptDialogFragment newInstance(boolean openQRReceiptDetail) {
        ReceiptDialogFragment receiptDialogFragment = new ReceiptDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_OPEN_DETAIL_KEY, openQRReceiptDetail);
        receiptDialogFragment.setArguments(args);
        return receiptDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceiptList = new ArrayList<>();
        isReceiptDialogShowing = true;
        Repro.track("app_receipt");
        // getArguments() is non-null only when the fragment was built through newInstance.
        mOpenDetail = getArguments().getBoolean(EXTRA_OPEN_DETAIL_KEY, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Config Dialog Box.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.dialog_fragment_receipt, container, false);
        rootView.findViewById(R.id.closeImageButton).setOnClickListener(this);
        rootView.findViewById(R.id.headerLayout).setOnClickListener(this);
        mCardStackLayout = (CardStackLayout) rootView.findViewById(R.id.cardStack);
        mEmptyTextView = (TextView) rootView.findViewById(R.id.emptyTextView);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The adapter is attached, still empty, before the request starts. setupAdapter reads
        // mOpenDetail, which onCreate has already set.
        setupAdapter();
        callStatusLoginAndRequestOrderList();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this callback. Its background is made transparent and its
        // size set to fill the screen, so the inflated layout draws the whole surface.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void setupAdapter() {
        // The intro animation is skipped when the dialog is meant to jump straight to a receipt's
        // detail.
        mCardStackLayout.setShowInitAnimation(!mOpenDetail);
        mCardStackLayout.setParallaxEnabled(true);
        mCardStackLayout.setParallaxScale(-6);
        mCardStackLayout.setAdapter(new ReceiptCardStackAdapter(getActivity(), getFragmentManager(), mReceiptList));
    }

    private void updateAdapter() {
        if (isReceiptDialogShowing) {
            if (mReceiptList.size() > 1) {
                // The preference bottom gap is split across the cards by integer division. For
                // example, 60 dp over 4 receipts gives 15 dp each. This branch needs more than one
                // receipt, so the divisor is never zero.
                int dGap = Prefs.getCardGapBottom(getActivity()) / (mReceiptList.size());
                mCardStackLayout.setCardGap(Units.dpToPx(getActivity(), Prefs.getCardGap(getActivity())));
                mCardStackLayout.setCardGapBottom(Units.dpToPx(getActivity(), dGap));
            } else {
                // With zero or one receipt a fixed 100 dp gap is used. The bottom gap comes from a
                // dimension resource, which getDimension already returns in pixels, so it gets no
                // dpToPx step.
                mCardStackLayout.setCardGap(Units.dpToPx(getActivity(), 100));
                mCardStackLayout.setCardGapBottom(getResources().getDimension(R.dimen.receipt_card_list_margin_top));
            }
            // The old adapter is removed and a new one attached over mReceiptList, so the layout
            // rebuilds its cards from the current list contents.
            mCardStackLayout.removeAdapter();
            mCardStackLayout.setAdapter(new ReceiptCardStackAdapter(getActivity(), getFragmentManager(), mReceiptList));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isReceiptDialogShowing = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImageButton:
            case R.id.headerLayout:
                dismiss();
                break;
        }
    }

    /**
     * Check the login status and request the order list when logged in
     */
    public void callStatusLoginAndRequestOrderList() {
        // The progress bar stays visible until a callback hides it. If the login status is not
        // 0, 1 or 2, it is left as is.
        mProgressBar.setVisibility(View.VISIBLE);
        // The same session id is passed on to callAPIOrderList along with the one-time token.
        final String sessionId = AppPreference.getInstance().getSessionID();
        APIManager.callAPIGetStatusLogin(getActivity(), sessionId, new APIManager.OnAPIResponseListener() {
            @Override
            public void onResponseSuccess(int statusCode, String response) {
                if (isReceiptDialogShowing) {
                    try {
                        JSONObject responseJSONObject = new JSONObject(response);
                        // The "value" field is itself a JSON string, so it is parsed a second time
                        // to reach login_status.
                        JSONObject valueJSONObject = new JSONObject(responseJSONObject.getString("value"));
                        int loginStatus = valueJSONObject.getInt("login_status");
                        // Cases use TopFragment's login-status constants: 0 is guest, 1 is
                        // individual, 2 is company.
                        switch (loginStatus) {
                            case TopFragment.TOP_TYPE_INDIVIDUAL:
                            case TopFragment.TOP_TYPE_COMPANY:
                                // The progress bar stays visible, since the order-list callbacks
                                // are what hide it.
                                callAPIOrderList(sessionId, valueJSONObject.getString("onetime_token"));
                                break;
                            case TopFragment.TOP_TYPE_GUEST:
                                mProgressBar.setVisibility(View.GONE);
                                mEmptyTextView.setVisibility(View.VISIBLE);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mProgressBar.setVisibility(View.GONE);
                        mEmptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResponseError(int statusCode, String response) {
                Log.d("", "response:" + response);
                if (isReceiptDialogShowing) {
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Request & Handle API Get Order List
     */
    public void callAPIOrderList(String sessionID,String onetimeToken) {
        APIManager.callAPIGetInfo(getActivity(), sessionID, onetimeToken, "order_list", null, new APIManager.OnAPIResponseListener() {
            @Override
            public void onResponseSuccess(int statusCode, String response) {
                if (isReceiptDialogShowing) {
                    try {
                        JSONObject responseJSONObject = new JSONObject(response);
                        JSONObject valueJSONObject = new JSONObject(responseJSONObject.getString("value"));
                        // A zero count skips list parsing and shows the empty text. updateAdapter
                        // still runs afterwards.
                        if (valueJSONObject.getInt("count") != 0) {
                            JSONArray valueArray = valueJSONObject.getJSONArray("list");
                            for (int i = 0; i < valueArray.length(); i++) {
                                Gson gson = new Gson();
                                ReceiptListModel listModel = gson.fromJson(valueArray.getString(i),
                                        ReceiptListModel.class);
                                // A receipt is kept only if it is within the six-month window and
                                // has a non-empty QR code.
                                if (!isRegisterReceiptDateExpired(listModel.getRegDt())) {
                                    if (isQRData(listModel)) {
                                        mReceiptList.add(listModel);
                                    }
                                }
                                // The check uses the whole list size, so the loop stops once the
                                // list holds more than 10 entries. On a list that started empty,
                                // that is after the 11th kept receipt.
                                if (mReceiptList.size() > 10) {
                                    break;
                                }
                            }
                            mProgressBar.setVisibility(View.GONE);
                            if (mReceiptList.size() == 0) {
                                mEmptyTextView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyTextView.setVisibility(View.GONE);
                            }
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mEmptyTextView.setVisibility(View.VISIBLE);
                        }
                        // The adapter is rebuilt in both the count and no-count branches, so the
                        // card gaps always match the final list size.
                        updateAdapter();
                        if (mOpenDetail) {
                            // An ACTION_UP at (0,0), with its event time 100 ms after its down
                            // time, is handed straight to the adapter's onTouch for card 0. This
                            // acts as a tap on the top card.
                            MotionEvent touchUpEvent = MotionEvent.obtain(
                                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0, 0, 0);

                            View topCardView = mCardStackLayout.getAdapter().getCardView(0);
                            mCardStackLayout.getAdapter().onTouch(topCardView, touchUpEvent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mProgressBar.setVisibility(View.GONE);
                        mEmptyTextView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResponseError(int statusCode, String response) {
                Log.d("", "response:" + response);
                if (isReceiptDialogShowing) {
                    mProgressBar.setVisibility(View.GONE);
                    // On an order-list error the response body itself becomes the empty-state
                    // message.
                    mEmptyTextView.setText(response);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                    updateAdapter();
                }
            }
        });
    }

    // Check QR Data
    public boolean isQRData(ReceiptListModel receiptListModel) {
        String qrData = receiptListModel.getQrCode();
        // A null or zero-length QR code counts as no QR data.
        return qrData != null && !qrData.isEmpty();
    }

    // Check Receipt Date
    public boolean isRegisterReceiptDateExpired(String dateReg){
        try{
            // The text is parsed as "yyyy-MM-dd HH:mm:ss" in the default time zone. If it fails to
            // parse, the ParseException is caught and the receipt is treated as not expired.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date formatDate = sdf.parse(dateReg);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(formatDate);
            Calendar compareDate = Calendar.getInstance();
            // The cutoff is the current time moved back six calendar months. A receipt registered
            // seven months ago falls before it and is expired; one registered five months ago is
            // kept.
            compareDate.add(Calendar.MONTH,-6);
            // Calendar.before is strict, so a registration exactly at the cutoff instant is not
            // expired.
            if (calendar.before(compareDate)){
                // Expired
                return true;
            }
        }catch (ParseException e){
            e.printStackTrace();
        }
        return false;
    }
}
