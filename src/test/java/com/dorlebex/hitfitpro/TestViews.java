package com.dorlebex.hitfitpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Finds what a user reads on a screen or in a dialog, and turns its wheels. */
public final class TestViews {

    private TestViews() {
    }

    /** The first view in the tree whose text is exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The wheel settling on a row: what a user's scroll ends with. */
    public static void scrollTo(NumberPickerView picker, int value) throws Exception {
        Field f = NumberPickerView.class.getDeclaredField("onValueChangeListener");
        f.setAccessible(true);
        picker.setValue(value);
        ((NumberPickerView.OnValueChangeListener) f.get(picker)).onValueChange(picker, 0, value);
    }

    /**
     * Draws the window's frames 16 ms apart, as a phone does; the scroll and slide animations that
     * run in a view's computeScroll move only while it is drawn (Robolectric draws none).
     */
    public static void drawFrames(View root, int frames) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < frames; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Waits for a dialog showing the text. */
    public static Dialog dialogShowing(String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog shows " + text);
    }
}
