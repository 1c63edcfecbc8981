/*
 * Builds an alert dialog from a push notification's data bundle. Each recognised key becomes one
 * view: a plain question, a yes/no question, or an image loaded asynchronously with a default
 * drawable. The views are stacked vertically by ViewUtils inside a single dialog. Since bundle
 * keys are unique there are at most three views; other keys are only logged, and when none match,
 * no dialog appears. The view order follows the bundle's key iteration order, which Bundle does
 * not promise to match insertion order.
 */
package com.solvotia.usound.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.rennorio.ViewUtils;

import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import com.solvotia.usound.R;
import com.solvotia.usound.utility.SimpleImageView;
import com.solvotia.usound.utility.SimpleQuestionView;
import com.solvotia.usound.utility.YesNoQuestionView;

import java.util.ArrayList;
import java.util.List;

public final class PushNotificationDialog  {

    /**
     * The context has to be able to host a dialog, such as an activity, because the builder is
     * shown with it directly.
     */
    public final void showNotification(Context context, Bundle bundle )  {
        List<View> views = new ArrayList<>();

        Log.d("PUSH_NOTIFICATION_CHECK", "showing notification " );

        for(String key: bundle.keySet())   {
            // Used only for the log line; getString returns null for a key whose value is not a
            // string.
            String val = bundle.getString(key);

            Log.d("PUSH_NOTIFICATION_CHECK", "bundle " + key + ": " +  val);

            switch(key) {
                case "simple_question": {
                    // The view is added even when the question is null, so an empty question view
                    // still appears in the dialog.
                    SimpleQuestionView sqv = new SimpleQuestionView(context);
                    views.add(sqv);
                    String question = bundle.getString(key);
                    if( question != null ) {
                        sqv.setQuestion(question);
                    }
                    break;
                }
                case "yes_no_question": {
                    YesNoQuestionView ynqv = new YesNoQuestionView(context);
                    views.add(ynqv);
                    String question = bundle.getString(key);
                    if( question != null ) {
                        ynqv.setQuestion(question);
                    }
                    break;
                }
                case "simple_image": {
                    SimpleImageView siv = new SimpleImageView(context);
                    views.add(siv);

                    // Default drawable handed to the loader together with the image path
                    Drawable drawable = context.getDrawable(R.drawable.ic_account);
                    // Without the default drawable, the image view is still added but nothing is
                    // loaded into it.
                    if( drawable != null ) {
                        String path = bundle.getString(key);
                        if( path != null ) {
                            AsyncImageLoader loader = new AsyncImageLoader();
                            loader.loadInto(siv, path, drawable);
                        }
                    }
                    break;

                }
            }
        }

        // Avoids showing an empty dialog when the bundle has no recognised keys.
        if( !views.isEmpty() )   {

            ViewUtils utils = new ViewUtils();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(utils.createVerticalLayout(context, views));
            alertDialogBuilder.show();
        }
    }

    /**
     * Empty nested class with a private constructor, so it cannot be created from outside and
     * offers no members.
     */
    @SuppressWarnings("EmptyClass")
    public static final class Companion  {
        private Companion() {
        }
    }
}
