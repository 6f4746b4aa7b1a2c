package jp.co.melvanex.globalwifi.util;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import jp.co.melvanex.globalwifi.MainNewActivity;
import jp.co.melvanex.globalwifi.PDFViewerActivity;
import jp.co.melvanex.globalwifi.R;
import jp.co.melvanex.globalwifi.engine.Item;
import jp.co.melvanex.globalwifi.engine.XmlDataEngine;

/**
 * The top screen's offline contents: the manual, the immigration card and the side menu that
 * lists the bundled contents.
 */
public class CommonActivity {

    public void openManual(Context context) {
        Intent intent = new Intent(context, PDFViewerActivity.class);
        intent.putExtra("folder", "manual");
        intent.putExtra("prefix", "manual-");
        intent.putExtra("pageNumber", 0);
        intent.putExtra("showPagination", true);
        intent.putExtra("showMode", 0);
        intent.putExtra("title", context.getString(R.string.manual_modal_title));
        intent.putExtra("manual", context.getString(R.string.manual_modal_title));
        intent.putExtra("reproTrackingCode", "app_s_manual");
        context.startActivity(intent);
    }

    /**
     * Opens the first immigration card of data.plist, as its side menu item does.
     */
    public void openImmigrationCard(Context context) {
        List<Item> cards = XmlDataEngine.MENU_DATA.get(XmlDataEngine.IMMIGRATIONCARD);
        if (cards != null && !cards.isEmpty()) {
            ((MainNewActivity) context).onItemClicked(cards.get(0));
        }
    }

    public void openOfflineContent(MainNewActivity activity) {
        activity.onClick(activity.findViewById(R.id.menuBarButton));
    }
}
