import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap-based text renderer with emoticon support.
 *
 * Renders text using a glyph sprite sheet where each character is a
 * horizontal row of pixels. Supports variable-width glyphs, inline
 * emoticon substitution, and multi-line word wrapping.
 */
public class BitmapFont {

    /**
     * Values follow the MIDP Graphics anchor bits: 20 is TOP|LEFT, 17 is TOP|HCENTER and 24 is
     * TOP|RIGHT. drawString tests only the RIGHT (8) and HCENTER (1) bits.
     */
    public static final int alignStart = GameCanvas.anchorTopLeft;
    public static final int alignEnd = GameCanvas.anchorTopRight;
    public static final int alignCenter = GameCanvas.anchorTopCenter;
    public static final int leftAlign = 20;
    public static final int centerAlign = 17;
    public static final int rightAlign = 24;
    public static final int alignLeft = 20;

    private final String glyphChars;
    private final byte[] glyphWidths;
    private int[] glyphOffsets;
    private Image glyphImage;
    private int glyphHeight;
    private int charSpacing;

    /**
     * Each code's index is its column in the emoticon sheet. Codes are tried in this order, so a
     * longer code must come before any code it contains, as ":((" comes before ":(".
     */
    public static String[] emoticonCodes = {
        ":-p", ":D", "=))", "x-(", ":-ss", ";;)", "b-)", ":((",
        ">:)", "=p~", ":-q", "~x(", "i-)", ":x", "=((", ":'>",
        ";)", ":-?", "(:|", ":-&", ":-t", ":-/", "8-x", ":|", ":("
    };

    public static Image emoticonImage;
    public static int emoticonSize;
    public static boolean emoticonsEnabled = true;

    /**
     * Any IOException leaves emoticonImage null, which turns emoticon substitution off in
     * drawString and measureWidth.
     */
    public static void loadEmoticons() {
        try {
            DataInputStream stream = new DataInputStream(
                    BitmapFont.class.getResourceAsStream("/emotions.dat"));
            byte[] data = new byte[stream.available()];
            stream.readFully(data);
            stream.close();
            // Reverse the bytes in place
            for (int i = 0; i < data.length / 2; i++) {
                byte tmp = data[i];
                data[i] = data[data.length - 1 - i];
                data[data.length - 1 - i] = tmp;
            }
            emoticonImage = Image.createImage(data, 0, data.length);
            // Emoticons are square cells whose side is the sheet height, laid left to right in
            // emoticonCodes order.
            emoticonSize = emoticonImage.getHeight();
        } catch (IOException e) {
            // Unreadable emoticon data leaves emoticons unrendered
        }
    }

    /**
     * glyphChars must be non-empty and glyphWidths needs an entry per character. Offsets add width
     * plus spacing, so widths 3 and 5 with spacing 1 give offsets 0, 4 and 10.
     */
    public BitmapFont(String glyphChars, byte[] glyphWidths, int glyphHeight,
                      Image glyphImage, int charSpacing) {
        this.glyphChars = glyphChars;
        this.glyphWidths = glyphWidths;
        this.glyphHeight = glyphHeight;
        this.charSpacing = charSpacing;

        this.glyphOffsets = new int[this.glyphChars.length()];
        this.glyphOffsets[0] = 0;

        for (int i = 1; i < glyphChars.length(); i++) {
            this.glyphOffsets[i] = this.glyphOffsets[i - 1] + glyphWidths[i - 1] + charSpacing;
        }

        this.glyphImage = glyphImage;
    }

    /**
     * Copy constructor with recoloured image.
     */
    public BitmapFont(BitmapFont source, int ignored, int color) {
        // The character, offset and width arrays are shared with the source font, not copied; only
        // the image differs.
        this.glyphChars = source.glyphChars;
        this.glyphOffsets = source.glyphOffsets;
        this.glyphWidths = source.glyphWidths;
        this.glyphHeight = source.glyphHeight;
        this.charSpacing = source.charSpacing;
        this.glyphImage = ImageUtil.recolorImage(source.glyphImage, color);
    }

    /**
     * Draws text at (x, y) with the specified alignment.
     * Handles inline emoticons and per-character glyph rendering.
     */
    public final void drawString(Graphics g, String text, int x, int y, int alignment) {
        int drawX;
        int textLen;

        restart:
        while (true) {
            // Alignment is worked out against the full remaining text width, emoticons included,
            // before any segment is drawn.
            drawX = x;
            textLen = text.length();

            // Handle right/center alignment
            if ((alignment & 8) > 0) {
                drawX = x - this.measureWidth(text);
            } else if ((alignment & 1) > 0) {
                // Centring example: width 50 centred at x=100 starts drawing at 75.
                drawX = x - (this.measureWidth(text) >> 1);
            }

            if (!emoticonsEnabled || emoticonImage == null) {
                break;
            }

            // Try emoticon substitution first
            for (int emoIdx = 0; emoIdx < emoticonCodes.length; emoIdx++) {
                String code = emoticonCodes[emoIdx];
                // Codes are tried in array order, so the first listed code present wins even if
                // another code sits earlier in the text. The recursive call handles any codes left
                // in the prefix.
                int codeIdx = text.indexOf(code);

                if (codeIdx >= 0) {
                    // Found an emoticon — draw text before it, then emoticon
                    String before = text.substring(0, codeIdx);
                    String after = text.substring(codeIdx + code.length(), text.length());

                    // Recursively draw the text before the emoticon
                    this.drawString(g, before, drawX, y, GameCanvas.anchorTopLeft);

                    // Draw the emoticon image
                    int beforeWidth = measureWidth(before);
                    // The prefix is drawn top-left because drawX is already aligned. The emoticon
                    // is centred on the middle of the text line.
                    g.drawRegion(emoticonImage, emoIdx * emoticonSize, 0,
                            emoticonSize, emoticonSize, 0,
                            drawX + beforeWidth, y + (glyphHeight >> 1),
                            GameCanvas.anchorLeftCenter);

                    // Continue with text after emoticon
                    x = emoticonSize + drawX + beforeWidth;
                    // The rest continues after the emoticon and is never re-aligned; drawX 10,
                    // prefix width 30 and size 16 give x 56.
                    alignment = GameCanvas.anchorTopLeft;
                    text = after;

                    // Restart emoticon matching on remaining text
                    continue restart;
                }
            }
            break;
        }

        // Draw individual glyphs
        for (int i = 0; i < textLen; i++) {
            // Characters not in glyphChars draw and measure as glyph 0.
            int glyphIdx = glyphChars.indexOf(text.charAt(i));

            if (glyphIdx == -1) {
                glyphIdx = 0; // fallback to first glyph for unknown chars
            }

            if (glyphIdx >= 0) {
                // Glyph n is the row at y = n * glyphHeight, starting at x 0 and glyphWidths[n]
                // wide.
                g.drawRegion(glyphImage, 0, glyphIdx * glyphHeight,
                        glyphWidths[glyphIdx], glyphHeight,
                        0, drawX, y, 20); // TOP | LEFT
            }

            // Spacing is added after every glyph, including the last, which matches measureWidth.
            drawX += glyphWidths[glyphIdx] + charSpacing;
        }
    }

    /**
     * Measures the pixel width of a string, accounting for emoticons.
     */
    public final int measureWidth(String text) {
        // Must match drawString's emoticon matching, or aligned text shifts. Empty text measures
        // 0; "ab" with widths 3 and 4 and spacing 1 measures 9.
        int totalWidth = 0;

        // Try emoticon substitution first (same logic as drawString)
        if (emoticonsEnabled && emoticonImage != null) {
            for (int emoIdx = 0; emoIdx < emoticonCodes.length; emoIdx++) {
                String code = emoticonCodes[emoIdx];
                int codeIdx = text.indexOf(code);

                if (codeIdx >= 0) {
                    String before = text.substring(0, codeIdx);
                    String after = text.substring(codeIdx + code.length(), text.length());
                    totalWidth += measureWidth(before) + emoticonSize + measureWidth(after);
                    return totalWidth;
                }
            }
        }

        // Calculate total width from individual glyphs
        for (int i = 0; i < text.length(); i++) {
            int glyphIdx = glyphChars.indexOf(text.charAt(i));

            if (glyphIdx == -1) {
                glyphIdx = 0;
            }

            totalWidth += glyphWidths[glyphIdx] + charSpacing;
        }

        return totalWidth;
    }

    /**
     * Word-wraps text into lines that fit within maxWidth pixels.
     * Breaks at spaces, newlines take priority.
     */
    public final String[] wrapText(String text, int maxWidth) {
        Vector lines = new Vector();
        int textLen = text.length();

        // Empty and one-character texts come back as a single line without measuring.
        if (textLen <= 1) {
            return new String[] { text };
        }

        int chunkStart = 0;
        String currentLine = "";
        int scanPos = 0;

        while (true) {
            // Accumulate characters until we hit the width limit
            while (this.measureWidth(currentLine) < maxWidth) {
                // currentLine holds text from chunkStart up to, but not including, scanPos. It
                // stops growing at maxWidth, at a newline, or at the last character.
                currentLine = currentLine + text.charAt(scanPos);
                scanPos++;

                if (text.charAt(scanPos) != '\n') {
                    if (scanPos < textLen - 1) {
                        continue;
                    }
                    scanPos = textLen - 1;
                    break;
                }
                break;
            }

            // Find the last space to break at (word boundary)
            if (scanPos != textLen - 1 && text.charAt(scanPos + 1) != ' ') {
                int breakPos = scanPos;

                // Walks back to the end of a word: stops where a space follows a non-space, where
                // a newline follows, or at chunkStart.
                while (text.charAt(breakPos + 1) != '\n'
                        && (text.charAt(breakPos + 1) != ' ' || text.charAt(breakPos) == ' ')
                        && breakPos != chunkStart) {
                    breakPos--;
                }

                // If no space found, hard-break at the character limit
                if (breakPos == chunkStart) {
                    breakPos = scanPos;
                }

                lines.addElement(text.substring(chunkStart, breakPos + 1));
                // The next line starts after breakPos, so words stepped back over are scanned
                // again.
                scanPos = breakPos;
            } else {
                // Already at a word boundary — take the whole chunk
                lines.addElement(text.substring(chunkStart, scanPos + 1));
            }

            // Check if we've consumed all text
            if (scanPos == textLen - 1) {
                break;
            }

            // Skip leading whitespace for the next line
            chunkStart = scanPos + 1;
            // Spaces that would open the next line are dropped, but the scan never passes the last
            // character.
            while (chunkStart != textLen - 1 && text.charAt(chunkStart) == ' ') {
                chunkStart++;
            }

            // A lone trailing character becomes its own line unless it is a space.
            if (chunkStart == textLen - 1) {
                if (text.charAt(chunkStart) != ' ') {
                    lines.addElement(text.substring(chunkStart));
                }
                break;
            }

            scanPos = chunkStart;
            currentLine = "";
        }

        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Returns the character height of this font.
     */
    public final int getGlyphHeight() {
        return this.glyphHeight;
    }
}
