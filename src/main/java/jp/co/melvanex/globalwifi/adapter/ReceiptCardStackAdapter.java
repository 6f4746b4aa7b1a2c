/*
 * Turns a list of receipt models into cards for a card stack. Each card shows the order number,
 * the departure and return days, the stored user's name with a smaller coloured suffix, and the
 * pickup place. When the receipt has QR text, a background task renders a QR code onto the card.
 * One shared click listener sends share taps to the host MainNewActivity's share dialog and
 * using-receipt taps to a dialog fragment. The qrImageView field is shared state: createView
 * overwrites it for every card, and a share tap resets it from the button's tag before the dialog
 * opens.
 */
package jp.co.melvanex.globalwifi.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mutualmobile.cardstack.CardStackAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import jp.co.melvanex.globalwifi.MainNewActivity;
import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.fragment.UsingReceiptDialogFragment;
import jp.co.melvanex.globalwifi.model.ReceiptListModel;
import jp.co.melvanex.globalwifi.model.UserModel;
import jp.co.melvanex.globalwifi.util.AppPreference;

public class ReceiptCardStackAdapter extends CardStackAdapter {

    private final LayoutInflater mInflater;

    private final Context mContext;

    private List<ReceiptListModel> mReceiptList;

    private FragmentManager mFragmentManager;

    /**
     * Starts false. While it is false, getAnimatorForView defers to the card stack's default
     * animations.
     */
    private Boolean isReverseClickAnimationEnabled = false;

    public ReceiptCardStackAdapter(Context mContext, FragmentManager fragmentManager, List<ReceiptListModel> receiptList) {
        super(mContext);

        this.mContext = mContext;
        mFragmentManager = fragmentManager;
        mInflater = LayoutInflater.from(mContext);
        // The list is stored by reference, so getCount and createView see any later changes the
        // caller makes to it.
        mReceiptList = receiptList;
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.companyImageButton:
                    break;
                case R.id.shareImageButton:
                    // The tag carries the QR view of the card whose share button was tapped, so
                    // the dialog shows that card's code and not the one from the last card built.
                    qrImageView = (ImageView) view.getTag();
                    showShareDialogBottomSheet();
                    break;
                case R.id.usingImageButton:
                    openUsingReceiptDialogFragment();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getCount() {
        return mReceiptList.size();
    }

    @Override
    public View createView(int position, ViewGroup container) {
        // Inflated against the container for layout parameters but not attached; the card stack
        // adds the view itself.
        View cardView = mInflater.inflate(R.layout.receipt_card, container, false);

        TextView dayDepartureTextView = (TextView) cardView.findViewById(R.id.dayDepartureTextView);
        TextView purchaseNumberTextView = (TextView) cardView.findViewById(R.id.purchaseNumberTextView);
        qrImageView = (ImageView) cardView.findViewById(R.id.qrImageView);
        ImageView rankImageView = (ImageView) cardView.findViewById(R.id.rankImageView);
        TextView rankTextView = (TextView) cardView.findViewById(R.id.rankTextView);
        TextView userTextView = (TextView) cardView.findViewById(R.id.userTextView);
        TextView receiptPlaceTextView = (TextView) cardView.findViewById(R.id.receiptPlaceTextView);

        ReceiptListModel item = mReceiptList.get(position);

        purchaseNumberTextView.setText("ご注文番号 " + item.getOrderNo());
        dayDepartureTextView.setText("出発日" + item.getDepartureDay() + "～帰国日" + item.getReturnDay());

        // With no stored user, the name view keeps its layout default.
        UserModel user = AppPreference.getInstance().getUser();
        UserModel user1 = AppPreference.getInstance().getUser();
        if (user != null) {
            // The text is family, middle and given names, then the suffix, joined by spaces; a
            // null middle name leaves two spaces. With family "F", given "G" and suffix "S", the
            // text is "F  G S". The suffix starts at index 5, so the colour and half-size spans
            // cover 5 to 6.
            String userText = user.family_name + " " + (user.middle_name == null ? "" : user.middle_name) + " " + user.given_name + " " + mContext.getResources().getString(R.string.text_your_name);
            SpannableString spannableString = new SpannableString(userText);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.receipt_title_text_color)), userText.indexOf(mContext.getResources().getString(R.string.text_your_name)), userText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), userText.indexOf(mContext.getResources().getString(R.string.text_your_name)), userText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userTextView.setText(spannableString);
        } else if (user1 != null) {
            String userText = user1.family_name + " " + (user1.middle_name == null ? "" : user1.middle_name) + " " + user1.given_name + " " + mContext.getResources().getString(R.string.text_your_name);
            SpannableString spannableString = new SpannableString(userText);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.receipt_title_text_color)), userText.indexOf(mContext.getResources().getString(R.string.text_your_name)), userText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.5f), userText.indexOf(mContext.getResources().getString(R.string.text_your_name)), userText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userTextView.setText(spannableString);
        }
        receiptPlaceTextView.setText(item.getReceivePlaceName());

        View companyImageButton = cardView.findViewById(R.id.companyImageButton);
        companyImageButton.setOnClickListener(mOnClickListener);

        View usingImageButton = cardView.findViewById(R.id.usingImageButton);
        usingImageButton.setOnClickListener(mOnClickListener);

        View walletImageButton = cardView.findViewById(R.id.walletButton);
        walletImageButton.setOnClickListener(mOnClickListener);

        ImageButton shareImageButton = (ImageButton)cardView.findViewById(R.id.shareImageButton);
        // Hidden by default and shown only when the receipt has non-empty QR text.
        shareImageButton.setVisibility(View.GONE);

        String decodedText = item.getQrCode();
        if (decodedText != null && !decodedText.isEmpty()) {
            try {
                // The literal "%252F" is turned into "/" before URL-decoding, so "a%252Fb%20c"
                // becomes "a/b%20c" and then "a/b c". If decoding throws, the trace is printed and
                // the partly processed text is still encoded.
                decodedText = decodedText.replaceAll("%252F","/");
                decodedText = URLDecoder.decode(decodedText, "utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            shareImageButton.setOnClickListener(mOnClickListener);
            shareImageButton.setTag(qrImageView);
            shareImageButton.setVisibility(View.VISIBLE);
            // The task receives this card's image view directly, so the bitmap lands on the right
            // card even after the qrImageView field moves to later cards.
            new GenQRCodeTask().execute(qrImageView, decodedText);
        }

        return cardView;
    }

    public void openUsingReceiptDialogFragment() {
        FragmentManager fragmentManager = mFragmentManager;
        // At most one dialog is shown: while a fragment with this tag exists, further taps are
        // ignored.
        if (fragmentManager.findFragmentByTag("UsingReceiptDialogFragment") == null) {
            UsingReceiptDialogFragment.newInstance().show(fragmentManager, "UsingReceiptDialogFragment");
        }
    }

    private Bitmap qrImage;
    ImageView qrImageView;

    @Override
    protected Animator getAnimatorForView(View view, int fromPosition, int toPosition) {
        if (this.isReverseClickAnimationEnabled) {
            int scrollOffset = getScrollOffset();

            // When enabled, a card moving to a lower position animates to its final Y for
            // fromPosition plus the scroll offset. Otherwise it returns to card 0's original Y
            // plus one bottom gap per fromPosition. For example, fromPosition 2 with a gap of 40
            // ends 80 pixels below card 0's origin, plus the offset.
            if (fromPosition > toPosition) {
                return ObjectAnimator.ofFloat(view, View.Y, view.getY(), scrollOffset + getCardFinalY(fromPosition));
            } else {
                return ObjectAnimator.ofFloat(view, View.Y, view.getY(), scrollOffset + getCardOriginalY(0) + getCardGapBottom() * fromPosition);
            }
        }
        return super.getAnimatorForView(view, fromPosition, toPosition);
    }

    private void launchPassWallet(Context context, Uri data) {
        Intent intent = null;
        try {
            intent = new Intent();
            // NEW_TASK lets the intent start even when the context passed in is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setDataAndType(data, "application/vnd.apple.pkpass");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles passes; search the store for one
            intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pkpass"));
            context.startActivity(intent);
        }
    }

    /**
     * Takes two parameters in fixed order, the target ImageView and then the text to encode,
     * matching the execute call in createView.
     */
    private class GenQRCodeTask extends AsyncTask<Object, Void, Bitmap> {
        private ImageView imageView;

        @Override
        protected Bitmap doInBackground(Object... params) {
            imageView = (ImageView) params[0];
            QRCodeWriter writer = new QRCodeWriter();
            String val = (String) params[1];
            try {
                // Requests a 256 by 256 matrix, then reads the actual size back from the matrix
                // rather than assuming it.
                BitMatrix bitMatrix = writer.encode(val, BarcodeFormat.QR_CODE, 256, 256);
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                // RGB_565 has no alpha. Each set module becomes a black pixel and every other
                // pixel white, one setPixel call each, which is 65,536 calls at 256 by 256.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
                return bmp;
            } catch (WriterException e) {
                e.printStackTrace();
                // A null result is skipped in onPostExecute, so the card's QR view stays empty.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // qrImage keeps only the most recently finished bitmap; each later task overwrites
                // it.
                qrImage = bitmap;
                imageView.setImageBitmap(qrImage);
            }
        }
    }

    /**
     * Casts the context to MainNewActivity, so the adapter must be built with that activity as its
     * context or a share tap throws ClassCastException.
     */
    public void showShareDialogBottomSheet() {
        ((MainNewActivity) mContext).showShareDialog(qrImageView);
    }
}
