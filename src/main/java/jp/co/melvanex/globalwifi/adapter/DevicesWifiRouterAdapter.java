/*
 * Builds side-menu rows for router items. Each row shows an asset image, loaded asynchronously
 * from the item's image name, and the item's name when it has one. Backgrounds alternate by row
 * position. The row's tag holds the item it currently shows, so an image callback that arrives
 * after the row has been reused for another item is dropped.
 */
package jp.co.melvanex.globalwifi.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.datdo.mobilib.base.MblBaseAdapter;
import com.datdo.mobilib.util.MblUtils;

import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.engine.AccessRouterItem;
import jp.co.melvanex.globalwifi.util.Util;

public class DevicesWifiRouterAdapter extends MblBaseAdapter<AccessRouterItem> {

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new one only otherwise.
        if (rowView == null) {
            LayoutInflater inflater = MblUtils.getLayoutInflater();
            rowView = inflater.inflate(R.layout.cell_side_menu_device, null);
        }

        final AccessRouterItem item = (AccessRouterItem) getItem(position);
        // The tag records which item this row displays now and is compared in the image callback.
        rowView.setTag(item);

        ImageView img = (ImageView) rowView.findViewById(R.id.img);
        MblUtils.recycleImageView(img);

        final View finalRowView = rowView;
        final ImageView finalImg = img;
        // The asset path is formed from the item's image field, so an image value of "abc" loads
        // "device_images/abc.png". On error the callback does nothing and the image view keeps
        // whatever it holds.
        Util.loadAssetBitmap("device_images/" + item.image + ".png",
                new Util.LoadAssetBitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Skip if the row has been recycled for another item meanwhile
                        if (finalRowView.getTag() == item) {
                            finalImg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });

        TextView nameText = (TextView) rowView.findViewById(R.id.name);

        // A null or empty name hides the text view with GONE, so the row takes no space for it.
        if (!MblUtils.isEmpty(item.name)) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(item.name);
        } else {
            nameText.setVisibility(View.GONE);
        }

        // Even positions 0, 2, 4 and so on get the even background and odd positions get the odd
        // one, giving striped rows.
        if (position % 2 == 0) {
            rowView.setBackgroundResource(R.drawable.side_menu_item_even_bg);
        } else {
            rowView.setBackgroundResource(R.drawable.side_menu_item_odd_bg);
        }

        rowView.setPadding(rowView.getPaddingLeft(), rowView.getPaddingTop(),
                rowView.getPaddingRight(), rowView.getPaddingBottom());

        return rowView;
    }
}
