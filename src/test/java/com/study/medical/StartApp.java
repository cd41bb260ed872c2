/*
 * Starts MainActivity under Robolectric and waits until the home screen shows enough text, then
 * prints every visible text and renders the window to a PNG. visibleTexts walks the view tree
 * depth first, parents before their children.
 */
package com.study.medical;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.medical.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): MainActivity under Robolectric, its host, against the stub server.
 * Prints the visible texts of the first screen once the home tab is filled and saves a PNG of it.
 * Run only on request: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final View root = activity.getWindow().getDecorView();
        // More than twelve visible texts is taken as the sign that the home tab's data has
        // arrived.
        waitUntil(() -> visibleTexts(root).size() > 12);
        // The pause and one more idle let late answers, and the layout work they post, settle
        // before anything is printed.
        Thread.sleep(500);
        waitUntil(() -> true);
        for (String text : visibleTexts(root)) {
            System.out.println(text);
        }
        // Measures and lays out at exactly 480 by 800 before drawing, so the view fills the bitmap
        // of that same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/start.png");
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is hidden or gone is skipped together with all of its children, since they
        // cannot be seen either.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // TextViews with empty text are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
