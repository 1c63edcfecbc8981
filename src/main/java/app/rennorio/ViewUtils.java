/*
 * Builds a vertical LinearLayout that fills its parent's width, wraps its height, has 10-pixel
 * padding on every side and holds the given views in list order.
 */
package app.rennorio;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public final class ViewUtils {
    public final LinearLayout createVerticalLayout(Context context, List<View> viewList) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(10, 10, 10, 10);

        // Each view must not already have a parent, or addView throws IllegalStateException.
        for (View view : viewList) {
            linearLayout.addView(view);
        }

        return linearLayout;
    }
}
