/*
 * A square RelativeLayout button that shows an icon and a title chosen by a MenuType. Assigning
 * menuType stores the value and pushes its drawable and string resources into the child views
 * inflated in init.
 */
package jp.co.melvanex.globalwifi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import jp.co.melvanex.globalwifi.R

class TopMenuButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * The LOGIN default never reaches the views; the icon and title appear only after the setter
     * runs.
     */
    var menuType: MenuType = MenuType.LOGIN
        set(value) {
            field = value
            findViewById<ImageView>(R.id.iconImageView).setImageResource(menuType.iconImage)
            findViewById<TextView>(R.id.titleTextView).setText(menuType.title)
        }

    init {
        // Attaching the inflated layout to this view is what lets the menuType setter find
        // iconImageView and titleTextView.
        LayoutInflater.from(context).inflate(R.layout.view_top_menu_button, this, true)
    }

    // The width spec is used for both dimensions, so the button is measured square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Each entry pairs a string resource for the title with a drawable resource for the icon;
     * LOGIN and MYPAGE share the same icon.
     */
    enum class MenuType(
            val title: Int,
            val iconImage: Int
    ) {
        LOGIN(
                R.string.top_menu_login,
                R.drawable.ic_mypage_person
        ),
        MYPAGE(
                R.string.top_menu_mypage,
                R.drawable.ic_mypage_person
        ),
        OFFLINE_CONTENTS(
                R.string.top_menu_offline_contents,
                R.drawable.ic_manual
        ),
        FIRST_WIFI(
                R.string.top_menu_first_wifi,
                R.drawable.icon_button_beginner
        ),
        TRAFFIC(
                R.string.top_menu_traffic,
                R.drawable.icon_button_database
        ),
        SHOP_SEARCH(
                R.string.top_menu_shop_search,
                R.drawable.ic_store
        ),
        MANUAL(
                R.string.top_menu_manual,
                R.drawable.ic_loundspecker
        ),
        IMMIGRATION_CARD(
                R.string.top_menu_immigration_card,
                R.drawable.ic_immigration_card
        ),
        BLUETRAVEL(
                R.string.top_menu_blue_travel,
                R.drawable.ic_after_corona
        ),
    }
}
