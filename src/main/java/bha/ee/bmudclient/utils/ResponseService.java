/*
 * Turns server text with terminal-style escape sequences (ESC[ followed by codes such as 1;31 and
 * an m) into styled Android text. toOutput splits the text at each escape marker, and
 * parseArrayForEscapeSequences checks every chunk against two patterns. For each coded chunk,
 * parseLine reads the semicolon-separated codes before the first m and puts bold, normal or color
 * spans over the rest of the chunk. The code prefix of the last chunk is kept in lastCodeSequence,
 * so later text without a marker keeps that styling across calls.
 */
package bha.ee.bmudclient.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import bha.ee.bmudclient.R;
import bha.ee.bmudclient.actions.ActionsService;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class ResponseService {
    private static final String LOG_CLASS_NAME = "ResponseService: ";
    private static final String LOG_TAG = "bMUD";

    /**
     * Set by field injection through ResponseService_MembersInjector rather than by the
     * constructor, so it is null until injection has run.
     */
    @Inject
    ActionsService actionsService;

    /**
     * Compiled once in the constructor and reused for every chunk that toOutput produces.
     */
    private Pattern multipleSequencesExistsPattern;
    private Pattern singleSequenceExistsPattern;

    /**
     * Code prefix, such as "1;31m", of the last coded chunk that ended an input; it survives
     * between toOutput calls and is put in front of chunks that carry no codes of their own.
     */
    private String lastCodeSequence;

    public ResponseService() {
        // Matches a chunk that starts with two or more codes, e.g. "1;31mHello" or "1;31;40mHello".
        // The trailing group lets the chunk span line breaks.
        multipleSequencesExistsPattern = Pattern.compile("^(\\d{1,2};)+\\d{1,2}m.*(\\s*.*)*");
        // Matches a chunk with exactly one code, e.g. "31mHi"; a chunk with a three-digit code
        // such as "100mHi", or with no code such as "Hi", matches neither pattern.
        singleSequenceExistsPattern = Pattern.compile("^\\d{1,2}m.*(\\s*.*)*");
        // Starting empty means text that arrives before any code sequence has been seen is
        // appended unstyled.
        lastCodeSequence = "";
    }

    /**
     * The welcome text goes through the same parser, so a coded chunk ending it sets
     * lastCodeSequence for the first server output.
     */
    public SpannableStringBuilder getWelcomeMessage(Context context) {
        String welcome = context.getResources().getString(R.string.welcome_message);
        return toOutput(welcome);
    }

    public SpannableStringBuilder toOutput(String data) {
        // Splits at the escape character followed by [ and also at the literal text
        // backslash-033-[; input starting with a marker yields an empty first element, e.g.
        // ESC[31mHi gives ["", "31mHi"].
        String[] array = data.split("(\\u001B\\[)|(\\\\033\\[)");
        // No marker was found, so the whole input continues the previous styling: with
        // lastCodeSequence "1;31m", "hp 10" becomes "1;31mhp 10" and is shown bold red.
        if (array.length == 1) {
            array[0] = lastCodeSequence + array[0];
        }
        return parseArrayForEscapeSequences(array);
    }

    private SpannableStringBuilder parseArrayForEscapeSequences(String[] array) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        for (int i = 0 ; i < array.length ; i++) {
            String str = array[i];
            if (multipleSequencesExistsPattern.matcher(str).matches() ||
                    singleSequenceExistsPattern.matcher(str).matches()) {
                spannableStringBuilder.append(parseLine(str));
                // Only the final chunk of the input updates lastCodeSequence; for "1;31mHi" the
                // stored prefix is "1;31m", everything up to and including the first m.
                if (i == (array.length)-1) {
                    lastCodeSequence = str.substring(0, str.indexOf('m') + 1);
                }
            } else {
                // Without a remembered code sequence there is nothing to parse
                if (str.isEmpty() || lastCodeSequence.isEmpty()) {
                    // Empty chunks, such as the one split leaves before a leading marker, are
                    // appended as they are and never styled.
                    spannableStringBuilder.append(str);
                } else {
                    // Reuses the remembered codes, so "more" after lastCodeSequence "32m" is
                    // parsed as "32mmore" and drawn green.
                    str = lastCodeSequence + str;
                    spannableStringBuilder.append(parseLine(str));
                }
            }
        }
        return spannableStringBuilder;
    }

    private SpannableString parseLine(String str) {
        // Codes are everything before the first m and the shown text is everything after it:
        // "1;31mHi" gives codes ["1", "31"] and text "Hi".
        String[] sequenceArr = str.substring(0, str.indexOf('m')).split(";");
        SpannableString spannableString = SpannableString.valueOf(str.substring(str.indexOf('m')+1));
        
        for (String value : sequenceArr) {
            // The patterns allow only one- or two-digit codes, so one digit is handled as a style
            // attribute and two digits as a color.
            if (value.length() == 1) {
                spannableString = addAttribute(spannableString, value);
            } else {
                spannableString = addColor(spannableString, value);
            }
        }
        return spannableString;
    }

    private SpannableString addAttribute(SpannableString spannableString, String value) {
        switch (value) {
            case "0":
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case "1":
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                spannableString = new SpannableString(spannableString.toString());
                break;

        }
        return spannableString;
    }

    private SpannableString addColor(SpannableString spannableString, String value) {
        // The first digit picks the layer (3 foreground, 4 background) and the second the color;
        // any other two-digit code, such as 22, adds no span. charAt(1) exists because parseLine
        // only sends two-digit codes here.
        if (value.charAt(0) == '3') {
            spannableString.setSpan(getForegroundColorSpan(value.charAt(1)),
                    0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (value.charAt(0) == '4') {
            spannableString.setSpan(getBackgroundColorSpan(value.charAt(1)),
                    0, spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Maps the second digit of a 3x code to a color; 7, 9 and any other digit, such as 8, all give
     * white.
     */
    private static ForegroundColorSpan getForegroundColorSpan(char option) {
        ForegroundColorSpan colorSpan;
        switch (option) {
            case '0':
                colorSpan = new ForegroundColorSpan(Color.GRAY); // Black, drawn gray
                break;
            case '1':
                colorSpan = new ForegroundColorSpan(Color.RED);
                break;
            case '2':
                colorSpan = new ForegroundColorSpan(Color.GREEN);
                break;
            case '3':
                colorSpan = new ForegroundColorSpan(Color.YELLOW);
                break;
            case '4':
                colorSpan = new ForegroundColorSpan(Color.BLUE);
                break;
            case '5':
                colorSpan = new ForegroundColorSpan(Color.MAGENTA);
                break;
            case '6':
                colorSpan = new ForegroundColorSpan(Color.CYAN);
                break;
            case '7': // White
                colorSpan = new ForegroundColorSpan(Color.WHITE);
                break;
            case '9': // White
                colorSpan = new ForegroundColorSpan(Color.WHITE);
                break;
            default: // White
                colorSpan = new ForegroundColorSpan(Color.WHITE);
                break;
        }
        return colorSpan;
    }

    /**
     * Background counterpart for 4x codes: 0, 9 and any unlisted digit give black and 7 gives
     * white, so 49 and 48 both paint black.
     */
    private static BackgroundColorSpan getBackgroundColorSpan(char option) {
        BackgroundColorSpan colorSpan;
        switch (option) {
            case '0':
                colorSpan = new BackgroundColorSpan(Color.BLACK);
                break;
            case '1':
                colorSpan = new BackgroundColorSpan(Color.RED);
                break;
            case '2':
                colorSpan = new BackgroundColorSpan(Color.GREEN);
                break;
            case '3':
                colorSpan = new BackgroundColorSpan(Color.YELLOW);
                break;
            case '4':
                colorSpan = new BackgroundColorSpan(Color.BLUE);
                break;
            case '5':
                colorSpan = new BackgroundColorSpan(Color.MAGENTA);
                break;
            case '6':
                colorSpan = new BackgroundColorSpan(Color.CYAN);
                break;
            case '7':
                colorSpan = new BackgroundColorSpan(Color.WHITE);
                break;
            case '9':
                colorSpan = new BackgroundColorSpan(Color.BLACK);
                break;
            default:
                colorSpan = new BackgroundColorSpan(Color.BLACK);
                break;
        }
        return colorSpan;
    }
}
