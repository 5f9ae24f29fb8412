/*
 * Takes a snapshot of the pay screen instead of checking it. It opens the screen at the 640 by 560
 * dp size set in @Config and taps the row named by the pay.mode system property, if one is given.
 * It then prints the order, the rows and the shown texts, and draws the decor view into a PNG. The
 * screen is closed in finally, whatever fails.
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command's run (./start [PAY_MODE]), not a test: opens the pay screen, taps the given
 * mode's row, prints what is shown and writes target/payscreen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h560dp")
public class PayScreenRun {

    @Test
    public void run() throws Exception {
        PayScreen screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
        try {
            String mode = System.getProperty("pay.mode", "");
            List<String> rows = screen.rows();
            // An empty or missing pay.mode taps nothing; an unknown one fails and lists the rows.
            if (!mode.isEmpty()) {
                if (!rows.contains(mode)) {
                    throw new IllegalArgumentException("no row for " + mode + "; rows: " + rows);
                }
                screen.tapRow(mode);
            }
            PayMainPage page = screen.control.pageContainer;
            System.out.println("Product: " + page.dealInfoView.titleView.getText());
            System.out.println("Amount: " + (page.payData == null ? "" : page.payData.recAmount));
            for (String row : rows) {
                System.out.println("Row: " + row + (row.equals(page.payView.selectedMode) ? "  (selected)" : ""));
            }
            System.out.println("Panel: " + PayScreen.texts(page.payView.rootLayout));
            System.out.println("Screen: " + screen.screenTexts());

            View root = screen.host.getWindow().getDecorView();
            // Drawn at the decor view's laid-out size. The target folder must already exist, or
            // FileOutputStream throws FileNotFoundException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/payscreen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            screen.close();
        }
    }
}
