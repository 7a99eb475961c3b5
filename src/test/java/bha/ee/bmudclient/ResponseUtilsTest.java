/*
 * Checks that ResponseUtils.toOutput strips ANSI codes from a response and turns them into
 * foreground colour spans.
 */
package bha.ee.bmudclient;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseUtilsTest {

    @Test
    public void theColourComesFromTheCodeAndEarlierColoursStay() {
        // The code 1;31 switches to red at index 6, after "HP; ok", while the green span over the
        // first six chars stays.
        Spanned text = ResponseUtils.toOutput("\033[32mHP; ok\033[1;31mlow");
        assertEquals("HP; oklow", text.toString());
        assertEquals(Color.GREEN, text.getSpans(0, 6, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Color.RED, text.getSpans(6, 9, ForegroundColorSpan.class)[0].getForegroundColor());

        text = ResponseUtils.toOutput("\033[1;33mgold\033[7mplain");
        assertEquals(Color.YELLOW, text.getSpans(0, 4, ForegroundColorSpan.class)[0].getForegroundColor());
        // Code 7 names no colour, so the yellow set by 1;33 goes on over the text after it.
        assertEquals(Color.YELLOW, text.getSpans(6, 11, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
