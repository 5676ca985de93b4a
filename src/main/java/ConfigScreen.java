import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One-to-one chat with a player. Lines arriving in packet 5 from the partner
 * come in through MainController.showWindow -> addPartnerLine. Typed text goes to the partner as packet 5 (partner id, text)
 * with NetworkClient2.sendChatMessage.
 * Keys: fire "Gửi" (FirstOptionCommand) sends the typed line; left "Menu" (SecondOptionCommand) opens the menu
 * (emoticons = ThirdOptionCommand, native text box, "Đóng" = ShowMenuCommand3); the right soft key deletes a
 * character (visible = true). In the emoticon picker (pickerOpen) fire "Chọn" (ItemSelectCommand) sends the typed
 * text plus the chosen emoticon, right "Thôi" (ResetStateCommand2) closes the picker.
 */
public final class ConfigScreen extends Component {
   private final int partnerId;
   private final String partnerName;
   private final Vector lines = new Vector();
   private final ScrollMessage input;
   private final NamedAction back;
   public boolean pickerOpen;
   public boolean keysChanged;
   public int choiceIndex;
   public NamedAction fireKeyCommand;
   public NamedAction leftKeyCommand;
   public NamedAction savedFireCommand;
   public NamedAction savedLeftCommand;

   public ConfigScreen(ItemRecord partner) {
      this.partnerId = partner.id;
      this.partnerName = partner.name;
      this.input = new ScrollMessage();
      this.input.posX = 5;
      this.input.width = GameCanvas.screenWidth - 10;
      this.input.height = Resources.font.getGlyphHeight() + 10;
      this.input.posY = GameCanvas.screenHeight - UiManager.barHeight - this.input.height - 5;
      this.input.selected = true;
      this.back = new ShowMenuCommand3(this, "Đóng");
      this.fireKeyCommand = new FirstOptionCommand(this, "Gửi");
      this.leftKeyCommand = new SecondOptionCommand(this, "Menu");
      this.fireCommand = this.fireKeyCommand;
      this.leftCommand = this.leftKeyCommand;
      this.rightCommand = this.back;
      this.visible = true;
   }

   public final int getId() {
      return this.partnerId;
   }

   /** An incoming chat line from the partner. */
   public final void addPartnerLine(String text) {
      this.addLine(this.partnerName + ": " + text);
   }

   private void addLine(String text) {
      int w = GameCanvas.screenWidth - 20;
      if (text.length() <= 1 || Resources.font.measureWidth(text) <= w) {
         this.lines.addElement(text);
      } else {
         String[] parts = Resources.font.wrapText(text, w);
         for (int i = 0; i < parts.length; ++i) {
            this.lines.addElement(parts[i]);
         }
      }
   }

   /** The text typed so far (the start of the line an emoticon is appended to). */
   public final String getPrefix() {
      return this.input.getText();
   }

   /** Sends one chat line to the partner (5), shows it and empties the input; closes the emoticon picker. */
   public final void sendText(String text) {
      NetworkClient2.getInstance().sendChatMessage(this.partnerId, text);
      this.addLine("Tôi: " + text);
      this.input.setText("");
      if (this.pickerOpen) {
         this.pickerOpen = false;
         this.keysChanged = true;
         this.fireKeyCommand = this.savedFireCommand;
         this.leftKeyCommand = this.savedLeftCommand;
      }
   }

   /** "Gửi": send the typed line; empty text is ignored. */
   static void sendTypedLine(ConfigScreen screen) {
      String text = screen.input.getText().trim();
      if (text.length() != 0) {
         screen.sendText(text);
      }
   }

   /** "Menu": emoticons, native text entry, close. */
   static void showChatMenu(ConfigScreen screen) {
      UiManager.getInstance().showMenuDefault(new NamedAction[] {
         new ThirdOptionCommand(screen, "Biểu tượng"), new ScreenRefreshAction(screen.input, "Nhập chữ"), screen.back
      });
   }

   /** "Biểu tượng": open the emoticon picker. */
   static void openEmoticonPicker(ConfigScreen screen) {
      screen.savedFireCommand = screen.fireKeyCommand;
      screen.savedLeftCommand = screen.leftKeyCommand;
      screen.fireKeyCommand = new ItemSelectCommand(screen, "Chọn");
      screen.leftKeyCommand = null;
      screen.pickerOpen = true;
      screen.keysChanged = true;
   }

   public final void update() {
      if (this.keysChanged) {
         this.keysChanged = false;
         this.fireCommand = this.fireKeyCommand;
         this.leftCommand = this.leftKeyCommand;
         this.visible = !this.pickerOpen;
         this.rightCommand = this.pickerOpen ? new ResetStateCommand2(this, "Thôi") : this.back;
      }
      this.input.update();
   }

   public final boolean handleKey(int key) {
      if (this.pickerOpen) {
         int n = BitmapFont.emoticonCodes.length;
         switch (key) {
            case -1: this.choiceIndex = (this.choiceIndex + n - 5) % n; break;
            case -2: this.choiceIndex = (this.choiceIndex + 5) % n; break;
            case -3: this.choiceIndex = (this.choiceIndex + n - 1) % n; break;
            case -4: this.choiceIndex = (this.choiceIndex + 1) % n; break;
            default: break;
         }
         return true;
      }
      return this.input.handleKey(key);
   }

   public final void paint(Graphics g) {
      int bar = UiManager.barHeight;
      g.setColor(9234943);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      UiDrawing.drawTopBar(g, bar);
      Resources.font.drawString(g, "Chat: " + this.partnerName, GameCanvas.centerX, 3, BitmapFont.alignCenter);
      int lineHeight = Resources.font.getGlyphHeight() + 2;
      int top = bar + 5;
      int bottom = this.input.posY - 5;
      g.setColor(16777215);
      g.fillRect(5, top, GameCanvas.screenWidth - 10, bottom - top);
      int shown = (bottom - top - 4) / lineHeight;
      int first = this.lines.size() > shown ? this.lines.size() - shown : 0;
      g.setColor(0);
      for (int i = first; i < this.lines.size(); ++i) {
         Resources.font.drawString(g, (String) this.lines.elementAt(i), 10, top + 2 + (i - first) * lineHeight, 0);
      }
      this.input.paint();
      if (this.pickerOpen) {
         this.paintPicker(g, top, bottom);
      }
   }

   private void paintPicker(Graphics g, int top, int bottom) {
      int cell = BitmapFont.emoticonSize > 0 ? BitmapFont.emoticonSize + 6 : Resources.font.measureWidth(":-ss") + 6;
      int size = cell * 5 + 10;
      int left = (GameCanvas.screenWidth - size) >> 1;
      int y0 = bottom - size;
      if (y0 < top) {
         y0 = top;
      }
      UiDrawing.drawOutlinedBox(left, y0, size, size, g);
      for (int i = 0; i < BitmapFont.emoticonCodes.length; ++i) {
         int cx = left + 5 + (i % 5) * cell;
         int cy = y0 + 5 + (i / 5) * cell;
         if (BitmapFont.emoticonImage != null && BitmapFont.emoticonImage.getWidth() >= BitmapFont.emoticonCodes.length * BitmapFont.emoticonSize) {
            g.drawRegion(BitmapFont.emoticonImage, i * BitmapFont.emoticonSize, 0, BitmapFont.emoticonSize, BitmapFont.emoticonSize, 0, cx + 3, cy + 3, 20);
         } else {
            Resources.font.drawString(g, BitmapFont.emoticonCodes[i], cx + 3, cy + 3, 0);
         }
         if (i == this.choiceIndex) {
            g.setColor(16711680);
            g.drawRect(cx, cy, cell - 1, cell - 1);
         }
      }
   }
}
