import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
    Displays a Form where the user can add a phone
    number and a message. If the user presses the Send Command
    the message is sent to the number.
 */
public final class SmsForm extends Form implements CommandListener {

   /** The to field. */
   private TextField toField = new TextField("Tới:", "", 15, 3);

   /** The message field. */
   private TextField messageField;

   /** The send command. */
   private Command sendCommand;

   /** The exit command. */
   private Command exitCommand;

   /** The display. */
   private Display display;

   /** The navigator. */
   private Command2 navigator;

   /**
    * Create a SmsForm, initialize the fields and set
    * the Command listener.
    *
    * @param title title of the form
    * @param message default text of message field
    * @param navigator object that runs when form is closed
    * @param display used for showing alerts
    */
   public SmsForm(
                  String title,
                  String message,
                  Command2 navigator,
                  Display display
                  ) {
      super(title);

      messageField =
              new TextField("Lời nhắn:",
                            message,
                            600,
                            0);

      sendCommand =
              new Command("Gửi", Command.OK, 0);
      exitCommand =
              new Command("Thoát", Command.EXIT, 1);

      this.navigator = navigator;

      append(toField);
      append(messageField);
      addCommand(sendCommand);
      addCommand(exitCommand);
      this.display = display;
      setCommandListener(this);
   }

   /**
    * Run the navigator if the user closes the form, otherwise
    * if the user presses Send then try to send the message, if this fails
    * tell the user.
    * @param command user pressed this command eg send or exit
    * @param displayable ignored
    */
   public final void commandAction(Command command,
                             Displayable displayable) {

      if (command == exitCommand) {
         navigator.run();
      }

      if (command == sendCommand) {
         MessageConnection messageConnection = null;

         String number = toField.getString();

         String text = messageField.getString();

         if (number.equals("")) {
            Alert alert =new Alert("Chú ý");
            alert.setString("Nhập số điện thoại");
            alert.setTimeout(2000);
            display.setCurrent(alert);
            return;
         }

         try {
            messageConnection =
                    (MessageConnection)Connector.open("sms://" + number);
         } catch(Exception e) {
            Alert alert =new Alert("Chú ý");
            alert.setString("Không thể kết nối vì lỗi mạng.");
            alert.setTimeout(2000);
            display.setCurrent(alert);
            return;
         }

         try {

            // Create a new message and
            //  send it
            TextMessage message =
                    (TextMessage)messageConnection.
                            newMessage(MessageConnection.TEXT_MESSAGE);
            message.setAddress("sms://" + number);
            message.setPayloadText(text);

            messageConnection.send(message);
         } catch(Exception e) {
            Alert alert =new Alert("Chú ý","",null,AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
            alert.setString("Không thể gửi.");
            display.setCurrent(alert);
         } finally {
            try {
               messageConnection.close();
            } catch(Exception e) {
            }
         }
      }
   }
}
