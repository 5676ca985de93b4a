/**
 * Lazily created singleton that turns menu actions into outgoing packets. Each sending method
 * fills a new DataBuffer created with a packet code, writes header bytes and arguments to its
 * output stream, passes it to the connection and then closes it. Most methods use code 98, with a
 * first header byte that groups related requests. changePassword uses code 100 and the avatar
 * calls use code 102. Write exceptions are caught and dropped, so the buffer is still sent with
 * whatever was written before the failure.
 */
public final class MenuManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MenuManager instance;
    /**
     * Destination of every packet sent here; it is set once in the constructor to the
     * NetworkClient singleton and held through its ResultListener type.
     */
    private ResultListener connection;

    private MenuManager() {
        this.connection = NetworkClient.getInstance();
    }

    /**
     * Builds a code-98 packet whose body is the type byte followed by the value byte. For example,
     * requestFriends produces the body bytes 3 and 92.
     */
    private void sendTwoByteCommand(int code, byte type, byte value) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(type);
            db.getOutputStream().writeByte(value);
        } catch (Exception e) {
        }
        // Sending happens outside the try block, so it runs even if a write threw. The buffer is
        // closed after it has been handed to send, the same order every method here follows.
        connection.send(db);
        db.close();
    }

    /**
     * Builds a packet with the given code whose body is one byte. requestOwnedAvatars uses it with
     * code 102 and requestSuggestedFriends with code 98.
     */
    private void sendOneByteCommand(int code, byte val) {
        DataBuffer db = new DataBuffer(code);

        try {
            db.getOutputStream().writeByte(1);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    /**
     * The first call also captures the NetworkClient instance as the connection, through the
     * constructor.
     */
    public static MenuManager getInstance() {
        if (instance == null) {
            instance = new MenuManager();
        }
        return instance;
    }

    /**
     * Header-only request with the bytes 18 and 120. sellWarehouse and upgradeWarehouse use the
     * same layout and differ only in the second byte (92 and 90).
     */
    public final void requestWarehouse() {
        sendTwoByteCommand(98, (byte) 18, (byte) 120);
    }

    public final void sellWarehouse() {
        sendTwoByteCommand(98, (byte) 18, (byte) 92);
    }

    /**
     * Sends a fixed four-byte body of 15, 120, 0 and 100, so callers have no arguments to vary.
     */
    public final void requestBag() {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(15);
            db.getOutputStream().writeByte(120);
            db.getOutputStream().writeByte(0);
            db.getOutputStream().writeByte(100);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    /**
     * Body is 18, 93, then two 4-byte big-endian ints, crop id first and quantity second, 10 bytes
     * in total.
     */
    public final void sellCrop(int cropId, int quantity) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(18);
            db.getOutputStream().writeByte(93);
            db.getOutputStream().writeInt(cropId);
            db.getOutputStream().writeInt(quantity);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    /**
     * Unlike sellCrop, this has only one leading byte (17), so the body is 9 bytes: the byte, the
     * crop id and the quantity.
     */
    public final void makeFood(int cropId, int quantity) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(17);
            db.getOutputStream().writeInt(cropId);
            db.getOutputStream().writeInt(quantity);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    public final void upgradeWarehouse() {
        sendTwoByteCommand(98, (byte) 18, (byte) 90);
    }

    /**
     * Friend-list requests share the first byte 3 and pick the list with the second byte: 92 here,
     * 90 for requests, 85 for notices, 93 for top players and 82 for gift recipients.
     */
    public final void requestFriends() {
        sendTwoByteCommand(98, (byte) 3, (byte) 92);
    }

    public final void requestFriendRequests() {
        sendTwoByteCommand(98, (byte) 3, (byte) 90);
    }

    public final void requestNotices() {
        sendTwoByteCommand(98, (byte) 3, (byte) 85);
    }

    /**
     * Uses its own code 100 with no leading byte: the player id as an int, then both passwords in
     * modified UTF-8 with a 2-byte length prefix each. For example, "abc" takes 5 bytes.
     */
    public final void changePassword(int playerId, String oldPassword, String newPassword) {
        DataBuffer db = new DataBuffer(100);
        try {
            db.getOutputStream().writeInt(playerId);
            db.getOutputStream().writeUTF(oldPassword);
            db.getOutputStream().writeUTF(newPassword);
        } catch (Exception e) {
        }
        connection.send(db);

        db.close();
    }

    public final void requestOwnedAvatars() {
        sendOneByteCommand(102, (byte) 1);
    }

    /**
     * Code 102 with byte 2 and then the avatar id, alongside the one-byte listing request that
     * requestOwnedAvatars sends on the same code.
     */
    public final void selectAvatar(int avatarId) {
        DataBuffer db = new DataBuffer(102);

        try {
            db.getOutputStream().writeByte(2);
            db.getOutputStream().writeInt(avatarId);
        } catch (Exception e) {
        }
        connection.send(db);

        db.close();
    }

    /**
     * Accept, decline and block share the layout 3, subtype, player id. Only the subtype differs:
     * 89, 88 and 84.
     */
    public final void acceptFriendRequest(int playerId) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(89);
            db.getOutputStream().writeInt(playerId);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    public final void declineFriendRequest(int playerId) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(88);
            db.getOutputStream().writeInt(playerId);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    public final void blockFriendRequests(int playerId) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(84);
            db.getOutputStream().writeInt(playerId);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    public final void sendGift(int itemId, int[] playerIds) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(15);
            db.getOutputStream().writeByte(91);
            db.getOutputStream().writeInt(itemId);
            // The recipient count comes before the ids. Three recipients give 2 + 4 + 4 + 12 = 22
            // body bytes, and an empty array sends a count of 0 and no ids.
            db.getOutputStream().writeInt(playerIds.length);
            for (int i = 0; i < playerIds.length; i++) {
                db.getOutputStream().writeInt(playerIds[i]);
            }
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    public final void requestTopPlayers() {
        sendTwoByteCommand(98, (byte) 3, (byte) 93);
    }

    /**
     * Unlike the two-byte friend-list requests, this sends a one-byte body on code 98.
     */
    public final void requestSuggestedFriends() {
        sendOneByteCommand(98, (byte) 1);
    }

    public final void requestGiftRecipients() {
        sendTwoByteCommand(98, (byte) 3, (byte) 82);
    }

    /**
     * Same layout as sendFriendRequest, using subtype 83 instead of 87.
     */
    public final void removeFriend(int playerId) {
        DataBuffer db = new DataBuffer(98);

        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(83);
            db.getOutputStream().writeInt(playerId);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    public final void sendFriendRequest(int playerId) {
        DataBuffer db = new DataBuffer(98);

        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(87);
            db.getOutputStream().writeInt(playerId);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    /**
     * Targets a player by name instead of id: subtype 86 followed by the UTF-encoded name.
     */
    public final void sendFriendRequestByName(String name) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(86);
            db.getOutputStream().writeUTF(name);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    /**
     * Single leading byte 5 followed by the player id, giving a 5-byte body.
     */
    public final void requestPlayerInfo(int playerId) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(5);
            db.getOutputStream().writeInt(playerId);
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }

    /**
     * Subtype 81 followed by a count-prefixed id list, the same framing as the recipient list in
     * sendGift.
     */
    public final void deleteFriendRequests(int[] playerIds) {
        DataBuffer db = new DataBuffer(98);
        try {
            db.getOutputStream().writeByte(3);
            db.getOutputStream().writeByte(81);
            db.getOutputStream().writeInt(playerIds.length);
            for (int i = 0; i < playerIds.length; i++) {
                db.getOutputStream().writeInt(playerIds[i]);
            }
        } catch (Exception e) {
        }
        connection.send(db);
        db.close();
    }
}
