/*
 * Turns network client events into UI changes: connection start, stop, loss and reset, login and
 * registration results, shop lists, chat messages, notices, and SMS, call and URL requests.
 * onStart and onReset run NetworkClient2.callback once and then clear it. configLoaded lets onStop
 * fetch a new server address over HTTP only once. The static reconnecting dialog shown in onStop
 * is dismissed in onReset. setStatus stores EventDispatcher.screenId, which other actions read to
 * choose between farm and barn screens and visits.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

public final class MainController implements ClientCallback {
	
	
	/**
	 * Set once a config fetch succeeds, and while set onStop skips the fetch and shows the failure
	 * dialog. onReset clears it when it resumes a login or registration.
	 */
	private boolean configLoaded = false;
	private static Dialog reconnectingDialog;
	
	static {
		reconnectingDialog = new Dialog(0, "Kết nối lại...", true);
	}
	public final void onStart() {
		
	    // A pending callback runs instead of the hello and is then cleared, so the next start
	    // sends the hello.
	    if(NetworkClient2.callback != null){
	    	NetworkClient2.callback.run();
	    	NetworkClient2.callback = null;
	    } else {	    

		
		NetworkClient2.getInstance().sendHello(UiManager.appVersion,UiManager.appVersion);
	    }
	}

	public final void onStop() {
		
		UiManager.getInstance().dismissDialog(LoginScreen.connectingPopup);
	
	    // Outside the login screen, a stopped connection only dismisses the connecting popup.
	    if(UiManager.isCurrentScreen(LoginScreen.getInstance())){
	    	
	    if(!configLoaded){
	    	Dialog alert;
		    try {
				
		    	alert = new Dialog(0, "Đổi địa chỉ...", true);
				UiManager.getInstance().showDialog(alert);
			    
	              HttpConnection hc = (HttpConnection)Connector.open("http://config.example/farm.txt");
	              hc.setRequestMethod(HttpConnection.GET);
	              hc.setRequestProperty("Content-Type", "//text plain");
	              hc.setRequestProperty("Connection","close");
	              
	              // A non-200 answer lands in the catch below and falls through to the failure
	              // dialog, where clearDialogs also removes this alert.
	              if (hc.getResponseCode() != HttpConnection.HTTP_OK) throw new IOException();
	              String s = "";
	              DataInputStream is = hc.openDataInputStream();
	                int byteAvail = (int)hc.getLength();
	                    // getLength is -1 when the server sends no length, and the body is then
	                    // read byte by byte.
	                    if (byteAvail != -1) {
	                        byte[] array = new byte[byteAvail];
	                        is.readFully(array);
	                        s = new String(array);                         
	                    } else {
	                        for (int c = is.read(); c != -1; c = is.read()) s += (char)c;
	                    }
	                s = s.trim();
	                // the response has the form host:port
	                int colon = s.indexOf(":");
	                // For example, host:5000 gives host "host" and port 5000.
	                NetworkClient2.host = s.substring(0,colon);
	                NetworkClient2.port = Integer.parseInt(s.substring(colon+1));
	                
	              UiManager.getInstance().dismissDialog(alert);
	              
	              UiManager.getInstance().showDialog(reconnectingDialog);
				// configLoaded is set after connect is called, so a second stop shows the failure
				// dialog instead of fetching again.
				NetworkClient2.connect();
				
				configLoaded = true;
				return;
			} catch (IOException e1) {
			}
	    }
	    
        // Reached when the fetch failed or when the address was already fetched once.
        UiManager.getInstance().clearDialogs();
	    Dialog failedDialog = new Dialog(0, "Kết nối thất bại. Xin kiểm tra cấu hình WiFi/GPRS", false);
	    UiManager.getInstance().showDialog(failedDialog);
	    
	    }
	}

	public final void onClear() {
		
		// On a lost connection, the app returns to the login screen with the login form and a
		// notice.
		UiManager.getInstance().setScreen(LoginScreen.getInstance());
		
		LoginScreen.getInstance().showLogin(false);	    
	    Dialog alert = new Dialog(0, "Mất kết nối", false);
	    UiManager.getInstance().showDialog(alert);

	}

	public final void showText(final String text) {
		
		Dialog alert = new Dialog(0, text, false);
		
		UiManager.getInstance().dismissDialog(LoginScreen.loggingInPopup);
	    UiManager.getInstance().showDialog(alert);
	}

	 
	public final void showPlayer(final PlayerInfo p) {
		
		
        LoginScreen.getInstance().resetMessages();

		// id and playerId both take the server's player id, while the name comes from the login
		// field rather than from the server.
		final ItemRecord player = new ItemRecord();

		player.playerId = p.playerId;
		player.id = p.playerId;
		player.name = LoginScreen.getInstance().userNameField.getText().trim();
		player.level = p.playerLevel;
		player.experience = p.playerExperience;
		player.nextLevelExperience  = p.playerNextLevelExperience;
		player.money = p.playerMoney;
		player.maxMp = p.maxMp;
		
		EventDispatcher.currentPlayer = player;
		UiManager.getInstance().dismissDialog(LoginScreen.loggingInPopup);
		
		UiManager.getInstance().setScreen(new FarmMenuScreen());
		MenuManager.getInstance().requestFriendRequests();
	}

	public final void showList(final Vector infos) {
		// Lists are accepted only while the shop waits for them, and clearing the flag first turns
		// a repeated reply into a no-op.
		if (!ShopScreen.getInstance().awaitingItems) {
	        return;
	    }
	    ShopScreen.getInstance().awaitingItems = false;
	    final int size = infos.size();
	    // Slot 3 of the item cache is refilled, flagged and handed to the shop, which is pushed
	    // only if it isn't already showing.
	    ItemTableCache.allocateItems(3, size);
	    for (int i = 0; i < size; ++i) {
	        final ItemInfo info = (ItemInfo)infos.elementAt(i);
	        ItemTableCache.setItem(3, i, new ImageSprite(info.code, info.title, info.price, 4, 0));
	    }
	    ItemTableCache.setFlag(3, true);
	    UiManager.getInstance().dismissDialog(ShopScreen.getInstance().getWaitDialog());
	    ShopScreen.getInstance().setItems(ItemTableCache.getItems(3));
	    if (!UiManager.isCurrentScreen(ShopScreen.getInstance())) {
	        UiManager.getInstance().pushScreen(ShopScreen.getInstance());
	    }
	    ShopScreen.getInstance().setSelectedIndex((byte)3);
	}

	

	public final void showDialog(final ItemInfo body) {
		
	    // Only caches the picture under the item code, and nothing is shown.
	    Resources.cacheImage(body.code, body.picture);
	}
	
	public final void showWindow(final MessageInfo info) {
		// Messages are dropped while EventDispatcher.enabled is false.
		if (!EventDispatcher.enabled) {
            return;
        }
			Friend entry = new Friend();
			entry.name = info.senderName;
			entry.id = info.senderId;
			entry.message = info.text;
			entry.kind = 5;
	        boolean shownInChat = false;
	        final Component screen = UiManager.currentScreen();
	        // A message from the partner of the open chat screen goes straight into that chat. Any
	        // other message goes into the profile screen's list at 1 and gets an unread mark.
	        if (screen instanceof ConfigScreen) {
	            final ConfigScreen chat = (ConfigScreen)screen;
	            if (entry.id == chat.getId()) {
	            	shownInChat = true;
	                chat.addPartnerLine(entry.message);
	            }
	        }
	        if (!shownInChat) {
	        	ProfileScreen.getInstance().addItem(entry, 1);
	        	EffectManager.getInstance().setUnread(1, true);
	        }
	    
	}

	
	
	public final void onRefresh() {
		UiManager.getInstance().dismissPendingDialog();
		UiManager.getInstance().showMessage("Mua avatar thành công.");
	}
	
	public final void updateList(final Vector items) {
		UiManager.getInstance().dismissPendingDialog();

		CoinScreen.getInstance().setItems(items);
		UiManager.getInstance().setScreen(CoinScreen.getInstance());
	}
	
	public final void setStatus(final byte status) {
		
		EventDispatcher.screenId = status;
		// Only 10 and 11 send a request, and any other status is just recorded.
		switch(status){
		case 10:
			
			FarmScene.getInstance().farmLoaded = false;
			ServerRequests.getInstance().sendEnterOwnFarm();
			break;
			
		case 11:
			NetworkSender.getInstance().sendOwnBarnRequest();
			break;
		}
			
	}
	
	
	
	public final void addEntry(final String title, final boolean status, final String email, final String level) {
		Dialog alert;
		UiManager.getInstance().dismissDialog(LoginScreen.loggingInPopup);
		LoginScreen mainMenu = LoginScreen.getInstance();
		
		if(!status){
			
			UiManager.getInstance().showMessage("Tên này đã được sử dụng. Xin chọn tên khác.");
			
			return;
		}
		
		Command2 cmd = new RegistrationForm(this, email , level , title , mainMenu);
    	 // Outside mode 2, registration runs only after the user confirms the activation dialog.
    	 // In mode 2 it runs at once.
    	 if(mainMenu.mode != 2){
    		alert = new Dialog(0, "Tài khoản của bạn chưa được kích hoạt. Bạn có muốn kích hoạt bây giờ không?", false);
    		
    		
    		alert.fireCommand = new ChainedCommand(this, "Ok", alert, cmd);
    		UiManager.getInstance().showDialog(alert);
    	} else {
    		
    		cmd.run();
    	}
	}

	
	public final void showTitle( final String body) {
		
		UiManager.getInstance().clearDialogs();
		UiManager.getInstance().showMessage(body);
	}

	public final void sendMessage(final byte type, final String key, final String login) {
		
		switch(type){
		case 1:
		
			// the dialog is prepared but not shown
			Dialog alert = new Dialog(0, "Đang gửi tin nhắn...", true);
			alert.rightCommand = new ItemActionCommand(this, "Đóng", alert);
			
			// The number is the key up to its first '?' plus appTitle, so key ABC?x with appTitle
			// T gives ABCT.
			int  index = key.indexOf("?");
			String senderNumber = key.substring(0,index)+LoginScreen.appTitle; 
				NetworkClient2.sendSms(senderNumber,
								"sms://"+login,new PasswordSentCommand(this), new MinBalanceNoticeAction(this));
			break;
		}
	}

	public final void showMessageId(final int id, final String body) {
		
		// The id is unused, and only the body is shown on the coin screen.
		CoinScreen.getInstance().showMessage(body);
	}

	/**
	 * The two link dialogs differ only in the command class and label used to open the link.
	 */
	public final void setPairAlt(final String text,  final String link) {
		final Dialog dialog = new Dialog(0, text, false);
		dialog.fireCommand = new PlatformUrlCommand(this, "Download", link);
	    UiManager.getInstance().showDialog(dialog);
	}

	public final void setPair(final String text,  final String link) {
		final Dialog dialog = new Dialog(0, text, false);
		dialog.fireCommand = new PlatformUrlAltCommand(this, "Xem", link);
	    UiManager.getInstance().showDialog(dialog);
	}

	public final void showNotice(String notice) {
		UiManager.getInstance().showMessage(notice);
		
	}

	public final void showError( final String error) {
		UiManager.getInstance().showTip(error);
	}

	public final void sendCode(final byte type, final String text) {
		
		
		// Type 2 dials the text as a number, and type 4 opens an SMS composer with the text as its
		// body. Other types are ignored.
		switch(type){
		case 2 : 
			
			 UiManager.getInstance().dismissPendingDialog();
		        UiManager.callNumber(text);
		    
			break;
		case 4 : 
		      try {
		    	  UiManager.getInstance().dismissPendingDialog();
					
					GameCanvas.getInstance().midlet.platformRequest("sms:?body="+text);
			  
				} catch (final ConnectionNotFoundException e) {
		    	  // If the platform can't handle the sms: request, the text is shown in a form
		    	  // instead, with a command back to the main screen.
		    	  ShowMainScreenAction show = new ShowMainScreenAction(this);
					SmsForm mainForm = new SmsForm("Giới thiệu vFarm", text, show , Display.getDisplay(GameCanvas.getInstance().midlet));
					Display.getDisplay(GameCanvas.getInstance().midlet).setCurrent(mainForm);
	    			}
			break;
		}
	}

	
	public final void onReset() {
		
		if(NetworkClient2.callback != null){
	    	NetworkClient2.callback.run();
	    	NetworkClient2.callback = null;
	    }
		 LoginScreen loginScreen = LoginScreen.getInstance();
		// The login and registration branches are checked independently. Each one clears
		// configLoaded so a later stop may fetch the address again, dismisses both connection
		// popups and resumes its pending step.
		if(loginScreen.loggingIn && loginScreen.mode == 1 ){
			if(configLoaded)
				configLoaded = false;
	
		UiManager.getInstance().dismissDialog(LoginScreen.connectingPopup);
        
		UiManager.getInstance().dismissDialog(reconnectingDialog);
        loginScreen.doLogin();
        loginScreen.loggingIn = false;
			}
	
			if(loginScreen.connecting && loginScreen.mode == 2 ){
				
				if(configLoaded)
					configLoaded = false;
			UiManager.getInstance().dismissDialog(LoginScreen.connectingPopup);
			UiManager.getInstance().dismissDialog(reconnectingDialog);
			loginScreen.connectAndRegister();
			loginScreen.connecting = false;
				}

	}

	public final void onClose() {

		// Deletes every record store of the suite, wiping saved data on close.
		RecordStoreUtil.deleteAllStores();
        
	}

	
}
