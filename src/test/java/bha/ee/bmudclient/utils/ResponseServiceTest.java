/*
 * Checks ResponseService.toOutput, which strips ANSI codes and turns them into spans. One code
 * sets the foreground colour, two codes add a bold style and a background, and three set the
 * style, foreground and background. The last test shows the service keeps the last code it saw, so
 * a later toOutput call on the same instance carries that colour on.
 */
package bha.ee.bmudclient.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseServiceTest {
    /**
     * JUnit creates a new test object for each test method, so each test gets a fresh service;
     * otherwise a colour carried over from one test could leak into the next.
     */
    private final ResponseService responseService = new ResponseService();

    @Test
    public void oneCodeColoursTheText() {
        Spanned text = responseService.toOutput("\033[31mred");
        assertEquals("red", text.toString());
        assertEquals(Color.RED, text.getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void twoCodesAddAStyleAndABackground() {
        // Here 1 is bold and 44 is a blue background; ANSI background codes are 40 plus the colour
        // index, just as foreground codes are 30 plus it.
        Spanned text = responseService.toOutput("plain \033[1;44mbold");
        assertEquals("plain bold", text.toString());
        // The text before the code gets no style span, so the bold starts exactly at index 6.
        assertEquals(0, text.getSpans(0, 5, StyleSpan.class).length);
        assertEquals(Typeface.BOLD, text.getSpans(6, 10, StyleSpan.class)[0].getStyle());
        assertEquals(Color.BLUE, text.getSpans(6, 10, BackgroundColorSpan.class)[0].getBackgroundColor());
    }

    @Test
    public void threeCodesAddAStyleAColourAndABackground() {
        // Here 1 is bold, 31 a red foreground and 42 a green background.
        Spanned text = responseService.toOutput("\033[1;31;42malarm");
        assertEquals("alarm", text.toString());
        assertEquals(Typeface.BOLD, text.getSpans(0, 5, StyleSpan.class)[0].getStyle());
        assertEquals(Color.RED, text.getSpans(0, 5, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Color.GREEN, text.getSpans(0, 5, BackgroundColorSpan.class)[0].getBackgroundColor());
    }

    @Test
    public void theLastCodeGoesOnInTheNextCall() {
        responseService.toOutput("\033[32mgreen");
        // This call holds no code, yet its text is green because of the 32 from the previous call.
        Spanned text = responseService.toOutput("still green");
        assertEquals("still green", text.toString());
        assertEquals(Color.GREEN, text.getSpans(0, 5, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void theLiteralEscapeFormIsReadToo() {
        // This Java literal holds a backslash followed by "033", the written-out escape rather
        // than the ESC char, and it must be read like ESC.
        Spanned text = responseService.toOutput("\\033[33myellow");
        assertEquals("yellow", text.toString());
        assertEquals(Color.YELLOW, text.getSpans(0, 6, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
