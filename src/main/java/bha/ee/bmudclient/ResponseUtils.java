/*
 * Turns telnet text carrying ANSI escape sequences into styled Android text, and builds the styled
 * welcome message. toOutput splits the incoming text at each ESC[ introducer and sorts every piece
 * by the shape of its code. Coded pieces go to applyColor, which picks a color through the two
 * digit-to-color lookups. The style, foreground and background spans chosen last are kept in
 * static fields, so a piece without a code takes on the look chosen earlier, even in a previous
 * call. Every call to toOutput reads and rewrites that shared state.
 */
package bha.ee.bmudclient;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResponseUtils {

    private static final String LOG_TAG = "bMUD";
    private static final String LOG_CLASS_NAME = "ResponseUtils: ";

    /**
     * Matches a piece that starts with a one-digit attribute, a semicolon and a one- or two-digit
     * color code, such as "1;31mHello"; the trailing (\s*.*)* lets the text run over line breaks,
     * which . alone does not match.
     */
    private static Pattern largerBlockPattern = Pattern.compile("^\\d;\\d{1,2}m.*(\\s*.*)*");
    /**
     * Matches a piece whose code is exactly two digits with no attribute part, such as "32mText".
     */
    private static Pattern smallerBlockPattern = Pattern.compile("^\\d{2}m.*(\\s*.*)*");
    /**
     * Matches a reset piece such as "0mText"; it can never also match the two patterns above,
     * which need a semicolon or two digits before the m.
     */
    private static Pattern noneBlockPattern = Pattern.compile("^0m.*(\\s*.*)*");
    /**
     * Color checks that applyColor runs on a whole piece, with the optional digit-and-semicolon
     * covering the attribute: a code starting with 0 such as "1;0m" or "00m", one in the 30s such
     * as "1;33m", or one in the 40s such as "44m".
     */
    private static Pattern color0Pattern = Pattern.compile("^(\\d;)?0\\d?m.*(\\s*.*)*");
    private static Pattern color3Pattern = Pattern.compile("^(\\d;)?3\\dm.*(\\s*.*)*");
    private static Pattern color4Pattern = Pattern.compile("^(\\d;)?4\\dm.*(\\s*.*)*");

    /**
     * The last chosen spans, shared by every call; uncoded pieces copy their style and foreground
     * from here.
     */
    private static StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
    private static ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
    private static BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.BLACK);

    public static SpannableStringBuilder toOutput(String data) {

        // Text before the first ESC[ becomes the first piece, and each later piece begins with the
        // code that followed its ESC[, so the letter m ends the code and marks where the visible
        // text starts.
        String[] blocks = data.split("\\u001B\\[");
        SpannableStringBuilder sb = new SpannableStringBuilder("");

        for (String block : blocks) {
            if (largerBlockPattern.matcher(block).matches()) {
                // Everything after the first m is kept as visible text; that m is always the end
                // of the code, because the pattern allows only digits and one semicolon before it.
                SpannableString spannableString = new SpannableString(block.substring(block.indexOf("m") + 1));

                // Only attribute digits 0 and 1 are styled; any other digit, as in "4;31mText",
                // leaves the whole piece, code characters included, appended as plain text.
                if (block.charAt(0) == '0') // Normal chars - no bold
                {
                    // Replacing the static span makes later uncoded pieces regular as well.
                    styleSpan = new StyleSpan(Typeface.NORMAL);
                    spannableString.setSpan(styleSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(applyColor(block, spannableString));
                }
                // -------------------------------------------------------------------------------------
                else if (block.charAt(0) == '1') // Special color (as bold) for some elements
                {
                    styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(applyColor(block, spannableString));
                } else
                    sb.append(block);
            }
            // -------------------------------------------------------------------------------------
            else if (smallerBlockPattern.matcher(block).matches()) {
                // A two-digit code sets no style span, so the piece gets only the color that
                // applyColor adds, and the static style stays as it was.
                SpannableString spannableString = new SpannableString(block.substring(block.indexOf("m") + 1));
                sb.append(applyColor(block, spannableString));
            }
            // -------------------------------------------------------------------------------------
            else if (noneBlockPattern.matcher(block).matches()) {
                SpannableString spannableString = new SpannableString(block.substring(block.indexOf("m") + 1));
                // A reset piece gets no spans and leaves the static spans untouched, so uncoded
                // text after it still takes the earlier style and color.
                sb.append(spannableString);
            }
            // -------------------------------------------------------------------------------------
            // No escape code: keep the last style and foreground color
            else {
                // Reached by the first piece of the input and by any piece whose code fits none of
                // the patterns, such as one starting "2J"; such a piece is shown whole, code
                // included.
                SpannableString spannableString = new SpannableString(block);
                // Copies of the last spans, as one span object covers only one stretch of text
                spannableString.setSpan(new StyleSpan(styleSpan.getStyle()), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(foregroundColorSpan.getForegroundColor()), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(spannableString);
            }
        }
        return sb;
    }

    /**
     * The three checks run in order and the first match wins. If none matches, as with "1;22m",
     * the text is returned without a color span and the static spans stay unchanged.
     */
    private static SpannableString applyColor(String line, SpannableString spannableString) {

        Matcher color0Matches = color0Pattern.matcher(line);
        Matcher color3Matches = color3Pattern.matcher(line);
        Matcher color4Matches = color4Pattern.matcher(line);

        if (color0Matches.matches()) // special colors -> used as white
        {
            foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // -------------------------------------------------------------------------------------
        else if (color3Matches.matches()) //FOREGROUND background: default black
        {
            // The character before the first m is the last digit of the color code: in "1;31mHi"
            // the m sits at index 4, so index 3 gives '1', which maps to red.
            int indexOfChar = line.indexOf("m") - 1;
            foregroundColorSpan = getForegroundColorSpan(line.charAt(indexOfChar));
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // -------------------------------------------------------------------------------------
        else if (color4Matches.matches()) //BACKGROUND foreground: default white
        {
            int indexOfChar = line.indexOf("m") - 1;
            // The background choice is stored, but uncoded pieces copy only the style and the
            // foreground, so this background covers just this piece.
            backgroundColorSpan = getBackgroundColorSpan(line.charAt(indexOfChar));
            spannableString.setSpan(backgroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Maps the last digit of an ANSI color code to an Android color: 0 gives gray, 1 to 7 give
     * red, green, yellow, blue, magenta, cyan and white, and any other character, such as 8 or 9,
     * gives white.
     */
    private static ForegroundColorSpan getForegroundColorSpan(char index) {
        ForegroundColorSpan sp;

        switch (index) {

            case '0':
                sp = new ForegroundColorSpan(Color.GRAY);
                break;
            case '1':
                sp = new ForegroundColorSpan(Color.RED);
                break;
            case '2':
                sp = new ForegroundColorSpan(Color.GREEN);
                break;
            case '3':
                sp = new ForegroundColorSpan(Color.YELLOW);
                break;
            case '4':
                sp = new ForegroundColorSpan(Color.BLUE);
                break;
            case '5':
                sp = new ForegroundColorSpan(Color.MAGENTA);
                break;
            case '6':
                sp = new ForegroundColorSpan(Color.CYAN);
                break;
            case '7':
                sp = new ForegroundColorSpan(Color.WHITE);
                break;
            // by default ... white
            default:
                sp = new ForegroundColorSpan(Color.WHITE);
        }
        return sp;
    }

    /**
     * Uses the same digit-to-color table as getForegroundColorSpan, but builds background spans.
     */
    private static BackgroundColorSpan getBackgroundColorSpan(char index) {
        BackgroundColorSpan sp;

        switch (index) {

            case '0':
                sp = new BackgroundColorSpan(Color.GRAY);
                break;
            case '1':
                sp = new BackgroundColorSpan(Color.RED);
                break;
            case '2':
                sp = new BackgroundColorSpan(Color.GREEN);
                break;
            case '3':
                sp = new BackgroundColorSpan(Color.YELLOW);
                break;
            case '4':
                sp = new BackgroundColorSpan(Color.BLUE);
                break;
            case '5':
                sp = new BackgroundColorSpan(Color.MAGENTA);
                break;
            case '6':
                sp = new BackgroundColorSpan(Color.CYAN);
                break;
            case '7':
                sp = new BackgroundColorSpan(Color.WHITE);
                break;
            // by default ... white
            default:
                sp = new BackgroundColorSpan(Color.WHITE);
        }
        return sp;
    }

    public static String checkForTriggers(String response)
    {
        return null;
    }

    /**
     * Joins four resource strings into one block: a bold green header, white description text, a
     * blank line, a bold cyan hotkeys header and white hotkeys text.
     */
    public static SpannableStringBuilder getWelcomeMessage(Context context) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        Resources resources = context.getResources();

        ssb.append(getStyledSpannable(resources.getString(R.string.welcome_header), Color.GREEN, Typeface.BOLD));
        ssb.append("\n");
        ssb.append(getStyledSpannable(resources.getString(R.string.welcome_description), Color.WHITE, Typeface.NORMAL));
        ssb.append("\n");
        ssb.append("\n");
        ssb.append(getStyledSpannable(resources.getString(R.string.hotkeys_header), Color.CYAN, Typeface.BOLD));
        ssb.append("\n");
        ssb.append(getStyledSpannable(resources.getString(R.string.hotkeys_description), Color.WHITE, Typeface.NORMAL));

        return ssb;
    }

    private static @NonNull SpannableString getStyledSpannable(String string, int color, int typeface) {
        // These locals shadow the static spans, so building the welcome message leaves the style
        // and color that toOutput carries over unchanged.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

        StyleSpan styleSpan = new StyleSpan(typeface);
        SpannableString welcomeSpannable = new SpannableString(string);

        welcomeSpannable.setSpan(foregroundColorSpan, 0, string.length(), 0);
        welcomeSpannable.setSpan(styleSpan, 0, string.length(), 0);
        return welcomeSpannable;
    }
}
