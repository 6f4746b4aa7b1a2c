// Stand-in for CardStack (com.mutualmobile.cardstack), which no registry serves: unit conversion.
package com.mutualmobile.cardstack.utils;

import android.content.Context;

public final class Units {
    private Units() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
