/*
 * Shows help text split into pages. setText wraps each paragraph to the text width with the body
 * font and gives it a page number by stacking paragraph heights. paint draws only the current
 * page's paragraphs under a title bar, with arrow icons when earlier or later pages exist.
 * handleKey moves between pages with keys -3 and -4, kept within the page range. setText must run
 * before paint, since paragraphs stays null until then.
 */
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends Component {
	private int currentPage = 0;

	private int margin = 10;

	private int textWidth;

	private int textHeight;

	private String[] paragraphs;

	private String[][] wrappedLines;

	private byte[] paragraphPage;

	private byte pageCount = 0;

	public HelpScreen() {
		this.textWidth = GameCanvas.screenWidth - (this.margin << 1);
		this.textHeight = GameCanvas.screenHeight
				- (UiManager.barHeight << 1) - 25;
		this.rightCommand = new ReturnCommand(this, "\u0110\u00f3ng");
	}

	public final void setText(String[] paragraphs) {
		this.paragraphs = paragraphs;
		int count = paragraphs.length;
		this.wrappedLines = new String[count][];
		this.paragraphPage = new byte[count];
		for (int i = 0; i < this.paragraphs.length; i++) {
			this.wrappedLines[i] = Resources.bodyFont.wrapText(
					this.paragraphs[i], this.textWidth);
		}
		// Assign each paragraph to a page so that it fits in the text area
		int currentY = 6;
		this.pageCount = 1;
		for (int i = 0; i < count; i++) {
			int paragraphHeight = 0;
			paragraphHeight += Resources.bodyFont.getGlyphHeight()
					* this.wrappedLines[i].length;
			paragraphHeight += 6;
			// Example with textHeight 100 and glyph height 10: currentY 6 plus a 3-line paragraph
			// (36) gives 42, and a 5-line one (56) gives 98, which fits. Another 36 would reach
			// 134, so that paragraph starts page 2. A paragraph taller than the area still gets a
			// page of its own and is not split.
			if (currentY + paragraphHeight > this.textHeight) {
				// The new page already holds this paragraph, so currentY is its height plus the
				// 6-pixel top offset.
				currentY = paragraphHeight + 6;
				this.pageCount++;
			} else {
				currentY += paragraphHeight;
			}
			this.paragraphPage[i] = (byte) (this.pageCount - 1);
		}
	}

	@Override
	public final void reset() {
		super.reset();
		// Each reset returns the screen to the first page.
		this.currentPage = 0;
	}

	@Override
	public final void paint(Graphics graphics) {
		graphics.setColor(16777215);
		graphics.fillRect(0, UiManager.barHeight, GameCanvas.screenWidth,
				GameCanvas.screenHeight - UiManager.barHeight);
		UiDrawing.drawTopBar(graphics, UiManager.barHeight);
		Resources.titleFont.drawString(graphics, "H\u01b0\u1edbng d\u1eabn",
				GameCanvas.centerX, 3, BitmapFont.centerAlign);
		int y = UiManager.barHeight + 6;
		for (int i = 0; i < this.paragraphs.length; i++) {
			if (this.paragraphPage[i] == this.currentPage) {
				for (int j = 0; j < this.wrappedLines[i].length; j++) {
					Resources.bodyFont.drawString(graphics,
							this.wrappedLines[i][j], this.margin, y,
							BitmapFont.leftAlign);
					y += Resources.bodyFont.getGlyphHeight();
				}
				y += 6;
			}
		}
		// Page icons sit just above the bottom bar.
		y = GameCanvas.screenHeight - UiManager.barHeight - 11;
		if (this.currentPage > 0) {
			UiManager.getInstance().drawSoftKeyIcon(2, y, 0, graphics);
		}
		if (this.currentPage < this.pageCount - 1) {
			UiManager.getInstance().drawSoftKeyIcon(
					GameCanvas.screenWidth - 2, y, 1, graphics);
		}
	}

	@Override
	public final boolean handleKey(int keyCode) {
		switch (keyCode) {
		case -3:
			if (this.currentPage > 0) {
				this.currentPage--;
			}
			break;
		case -4:
			if (this.currentPage < this.pageCount - 1) {
				this.currentPage++;
			}
			break;
		}
		// Every key is reported as handled, including ones that do nothing.
		return true;
	}
}
