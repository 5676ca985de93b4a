/*
 * Bitmap font that adds word wrapping and vertical alignment. wrap and wrapParagraphs split text
 * on newlines, and wrapLine then breaks each paragraph into lines narrower than a pixel width. It
 * guesses line lengths from the average glyph width computed at construction before measuring real
 * widths. drawAligned shifts y by the glyph height for top, middle or bottom placement. The
 * remaining methods forward unchanged to measureWidth, getGlyphHeight, drawString or drawAligned.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WrappedText extends BitmapFont {
    /**
     * Integer mean glyph width. It estimates characters per line and converts pixel overflow into
     * characters, so it must be at least 1.
     */
    private int avgCharWidth;

    /**
     * Copies the average width from the source font instead of recomputing it.
     */
    public WrappedText(WrappedText font, int ignored, int color) {
        super(font, 0, color);
        this.avgCharWidth = font.avgCharWidth;
    }

    public WrappedText(String glyphs, byte[] widths, int glyphHeight, Image image, int letterSpacing) {
        super(glyphs, widths, glyphHeight, image, letterSpacing);

        // Truncated average of the width table: widths 4, 6 and 5 give 5. An empty table makes the
        // division throw.
        int total = 0;
        for (int i = 0; i < widths.length; i++) {
            total += widths[i];
        }
        this.avgCharWidth = total / widths.length;
    }

    /**
     * Splits on newlines. Consecutive newlines give empty entries, a trailing newline adds none,
     * and an empty string gives an empty array, so "a", a blank line, "b" and a final newline
     * yield three entries.
     */
    private static String[] splitLines(String text, char separator) {
        int start = 0;
        int idx = text.indexOf('\n');
        Vector lines = new Vector();

        while (idx >= 0) {
            lines.addElement(text.substring(start, idx));
            start = idx + 1;
            idx = text.indexOf('\n', start);
        }

        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }

        String[] result = new String[lines.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) lines.elementAt(i);
        }
        return result;
    }

    private String[] wrapLine(String text, int maxWidth) {
        int width = measureWidth(text);
        // Text fits only when strictly narrower than maxWidth, so a line exactly maxWidth wide
        // still goes through wrapping.
        if (width < maxWidth) {
            return new String[] { text };
        }

        // Example with every character 5 wide and maxWidth 50: the estimate is 10 characters, and
        // "hello world again" becomes "hello ", "world " and "again".
        int length = text.length();
        // Rough number of characters that fit on one line
        int estimatedChars = maxWidth / this.avgCharWidth;
        Vector wrapped = new Vector();
        int lineStart = 0;
        int lineEnd = estimatedChars < length ? estimatedChars : length;

        while (lineStart < length) {
            width = measureWidth(text.substring(lineStart, lineStart + (lineEnd - lineStart)));
            // A candidate is accepted when it fits and either ends in a space or reaches the end
            // of the text.
            if (width < maxWidth && (text.charAt(lineEnd - 1) == ' ' || lineEnd == length)) {
                wrapped.addElement(text.substring(lineStart, lineEnd));
                lineStart = lineEnd;
                lineEnd += estimatedChars;
                if (lineEnd >= length) {
                    lineEnd = length;
                }
            } else {
                // The overflow is trimmed in whole average-width characters: width 62 against 50
                // with an average of 5 drops 2 characters.
                if (width >= maxWidth) {
                    lineEnd -= (width - maxWidth) / this.avgCharWidth;
                }

                boolean foundSpace = false;
                boolean wasNonSpace = false;

                // Scans left for a break. The first scanned character is only marked as seen, even
                // if it is a space, so the break is never at lineEnd - 1 or lineStart, and the
                // chosen space stays at the end of the emitted line.
                for (int i = lineEnd - 1; i > lineStart && !foundSpace; i--) {
                    switch (text.charAt(i)) {
                        case ' ':
                            if (wasNonSpace) {
                                wrapped.addElement(text.substring(lineStart, i + 1));
                                lineStart = i + 1;
                                lineEnd = lineStart + estimatedChars;
                                if (lineEnd >= length) {
                                    lineEnd = length;
                                }
                                foundSpace = true;
                                continue;
                            }
                        default:
                            wasNonSpace = true;
                            break;
                    }
                }

                // With no usable space the line is hard-cut, dropping one more character if the
                // candidate is still too wide.
                if (!foundSpace) {
                    if (width > maxWidth) {
                        lineEnd--;
                    }

                    wrapped.addElement(text.substring(lineStart, lineEnd));
                    lineStart = lineEnd;
                    lineEnd += estimatedChars;
                    if (lineEnd >= length) {
                        lineEnd = length;
                    }
                }
            }
        }

        String[] result = new String[wrapped.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) wrapped.elementAt(i);
        }
        return result;
    }

    /**
     * Blank paragraphs become empty strings, so blank lines survive. Non-empty paragraphs are
     * wrapped and appended in order.
     */
    public final String[] wrapParagraphs(String text, int maxWidth) {
        Vector allWrapped = new Vector();
        String[] paragraphs = splitLines(text, '\n');

        for (int p = 0; p < paragraphs.length; p++) {
            String paragraph = paragraphs[p];
            if (paragraph.length() > 0) {
                String[] wrapped = wrapLine(paragraph, maxWidth);
                for (int i = 0; i < wrapped.length; i++) {
                    allWrapped.addElement(wrapped[i]);
                }
            } else {
                allWrapped.addElement("");
            }
        }

        String[] result = new String[allWrapped.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) allWrapped.elementAt(i);
        }
        return result;
    }

    /**
     * vAlign 0 puts the text's top at y, 1 centers it on y, and 2 puts its last pixel row on y.
     * With glyph height 12 and y 100 the tops are 100, 94 and 89. Any other value draws nothing.
     */
    public final void drawAligned(Graphics g, String text, int x, int y, int hAlign, int vAlign) {
        switch (vAlign) {
            case 0:
                drawString(g, text, x, y, hAlign);
                break;
            case 1:
                drawString(g, text, x, y - (getGlyphHeight() >> 1), hAlign);
                break;
            case 2:
                drawString(g, text, x, y - getGlyphHeight() + 1, hAlign);
        }
    }
    /**
     * Both height getters return the plain glyph height, with no extra line spacing.
     */
    public final int getHeight() {
        return getGlyphHeight();
    }

    public final int getLineHeight() {
        return getGlyphHeight();
    }

    public final int getWidth(String text) {
        return measureWidth(text);
    }

    public final int measureText(String text) {
        return measureWidth(text);
    }

    public final int stringWidth(String text) {
        return measureWidth(text);
    }

    public final void drawText(Graphics g, String text, int x, int y, int align) {
        drawString(g, text, x, y, align);
    }

    public final void drawString(Graphics g, String text, int x, int y, int hAlign, int vAlign) {
        drawAligned(g, text, x, y, hAlign, vAlign);
    }

    public final void drawTextAligned(Graphics g, String text, int x, int y, int hAlign, int vAlign) {
        drawAligned(g, text, x, y, hAlign, vAlign);
    }

    public final void drawStyled(Graphics g, String text, int x, int y, int hAlign, int vAlign) {
        drawAligned(g, text, x, y, hAlign, vAlign);
    }

    /**
     * Defaults to top alignment.
     */
    public final void drawAligned(Graphics g, String text, int x, int y, int hAlign) {
        drawAligned(g, text, x, y, hAlign, 0);
    }

    /**
     * Gives the same result as wrapParagraphs.
     */
    public final String[] wrap(String text, int maxWidth) {
        return wrapParagraphs(text, maxWidth);
    }
}
