/*
 * Launches the app on the sample data, waits for its first GIF, then prints every visible text in
 * the view tree and draws the decor view into a PNG. The native graphics mode makes draw write
 * real pixels into the bitmap.
 */
package com.solrevel.gif;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.solrevel.funnygif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start, the host's part only: the database stand-in on stubs/server's sample data,
 * then the app launched as Android launches it, from the manifest's launcher activity. It prints
 * the texts on the screen and leaves a picture of it in target/start.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // If an earlier test in the run already started the server on data.json, that data is what
        // this screen shows.
        Screens.startServer("stubs/server/sample-data.json");
        Activity activity = Screens.launch();
        View screen = activity.getWindow().getDecorView();
        Screens.waitUntil(() -> {
            // Looked up again each round because the view may appear only after data arrives.
            ImageView image = screen.findViewById(R.id.gifview);
            // Glide sets a GifDrawable only once the GIF is decoded, so this waits for a loaded
            // picture.
            return image != null && image.getDrawable() instanceof GifDrawable;
        });

        printTexts(screen);
        // Sized to the decor view as laid out; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream creates no folders, so target must exist.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved in target/start.png");
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
