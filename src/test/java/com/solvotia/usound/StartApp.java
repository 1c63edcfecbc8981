/*
 * Walks through the app's first start as a user would and records each screen, printing what it
 * sees rather than asserting most results. start drives the splash, welcome, terms dialog,
 * permission grant and main screen, and calls show at each step. show lets the looper run, draws
 * the view tree into a bitmap and writes it as a numbered PNG. It then prints the visible texts
 * that collectTexts gathers depth-first.
 */
package com.solvotia.usound;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvotia.usound.activity.MainTestBase;
import com.solvotia.usound.activity.TestRegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on its host here (Robolectric): `mvn -B test -Dtest=StartApp`. With the host
 * MainTestBase sets up (server stand-in, device facts) and the partner hearing-test app's stand-in
 * (no test taken yet), it goes through onboarding as a user does and writes a PNG of each screen
 * it passes to target/screens/, printing the screen's visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends MainTestBase {

    /**
     * Counts the screens written, so file names sort in the order visited: 1-splash, 2-welcome,
     * 3-terms, 4-main.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // No JSON rows are given, so the partner app is installed but has no test to export.
        PartnerApp.install(app, 41);

        TestRegistrationActivity intro = Robolectric.buildActivity(TestRegistrationActivity.class).setup().get();
        show("splash", intro.getWindow().getDecorView());
        // The splash gives way to the welcome screen after the looper runs a little over a second.
        idle(1100);
        show("welcome", intro.getWindow().getDecorView());

        intro.findViewById(R.id.frw_acb_skip_test).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        show("terms", terms.getWindow().getDecorView());
        terms.findViewById(R.id.dtc_b_accept).performClick();
        idle(100);
        // The permission prompt is an activity intent the host never shows, so only its action is
        // printed, and the grant below answers it.
        System.out.println("system prompt: " + shadowOf(intro).getNextStartedActivity().getAction() + " (granted)");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        intro.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // openMainAsIs keeps the profile that onboarding saved, instead of writing the fixed
        // audiogram that openMain uses.
        Activity main = openMainAsIs(shadowOf(intro).getNextStartedActivity());
        idle(500);
        show("main", main.getWindow().getDecorView());

        for (int i = 0; i < 50 && server.received().isEmpty(); i++) Thread.sleep(100);
        System.out.println("server stand-in received " + server.received().size() + " messages");
    }

    private void show(String name, View root) throws Exception {
        // Lets pending layout work run, so the view has its size before it is drawn.
        idle(50);
        // A zero width or height would make createBitmap throw, so each side is at least 1 pixel.
        // At w360dp-h640dp-xhdpi the screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen " + name + " (" + file + "):" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees add no
        // text.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
