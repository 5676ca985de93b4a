/*
 * Handles commands on a native TextBox. An OK-labelled command passes the entered text to the
 * widget, and every command then returns the display to the game canvas in full-screen mode.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener implements CommandListener {
	 private final TextBox textBox;
	    private final Widget screen;
	    
	    TextBoxListener(Widget screen, final TextBox textBox) {
	        this.screen = screen;
	        this.textBox = textBox;
	    }
	    
	    public final void commandAction(final Command command, final Displayable displayable) {
	        // Commands are matched by label, so any other label acts as a cancel.
	        if (command.getLabel().equals("OK")) {
	            
	        	screen.onTextEntered(textBox.getString());
	        }	        
	        Display.getDisplay(GameCanvas.getInstance().midlet).setCurrent(GameCanvas.getInstance());
	        GameCanvas.getInstance().setFullScreenMode(true);
	    }

}
