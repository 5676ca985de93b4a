/**
 * Singleton that builds and sends outgoing requests over the shared connection taken from
 * NetworkClient. Each method fills a new DataBuffer, then passes it to the connection's send and
 * closes it. The buffer is built with 97 for most requests and with 96 for icon, banner and
 * preview requests. The first byte written is a sub-code, followed by that request's int or byte
 * arguments. Exceptions while writing are caught and ignored, and the buffer is still sent.
 */
public final class NetworkSender
{

    /**
     * Private, so getInstance is the only way to obtain a sender; the connection is fetched once,
     * here.
     */
    private NetworkSender()
    {
        connection = NetworkClient.getInstance();
    }

    /**
     * Creates the sender on the first call and returns that same one on later calls.
     */
    public static NetworkSender getInstance()
    {
        if(instance == null)
            instance = new NetworkSender();
        return instance;
    }

    /**
     * Sends a request that holds only the sub-code byte.
     */
    private void sendOpcode(int type, byte sub)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(sub);
        }
        catch(Exception e)
        {
        }
        // Reached even if a write above threw, so the buffer is sent either way.
        connection.send(buf);
        // Each buffer is closed right after sending and never reused.
        buf.close();
    }

    /**
     * Like sendOpcode, with value written by writeInt after the sub-code.
     */
    private void sendOpcodeValue(int type, byte sub, int value)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(sub);
            buf.getOutputStream().writeInt(value);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    public final void sendShopListRequest(byte lastList)
    {
        // A lastList of 0 starts a fresh listing, so every cached shop list in
        // ServerMessageDispatcher is cleared before the request goes out.
        if(lastList == 0)
        {
            for(int i = 0; i < ServerMessageDispatcher.shopLists.length; i++)
                ServerMessageDispatcher.shopLists[i] = null;

        }
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(5);
            // Sends one more than lastList; for example, lastList 0 sends 1. writeByte keeps only
            // the low 8 bits of the sum.
            buf.getOutputStream().writeByte(lastList +1);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    public final void sendIconRequest(int id)
    {
        // Icon, banner and preview requests all use buffer 96 and sub-code 11, and are told apart
        // by the second byte: 1, 2 or 3 respectively.
        DataBuffer buf = new DataBuffer(96);
        try
        {
            buf.getOutputStream().writeByte(11);
            buf.getOutputStream().writeByte(1);
            buf.getOutputStream().writeInt(id);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    public final void sendBannerRequest(int id)
    {
        DataBuffer buf = new DataBuffer(96);
        try
        {
            buf.getOutputStream().writeByte(11);
            buf.getOutputStream().writeByte(2);
            buf.getOutputStream().writeInt(id);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    /**
     * This and the next wrappers differ only in sub-code; the id, where there is one, follows as
     * an int.
     */
    public final void sendOwnBarnRequest()
    {
        sendOpcode(97, (byte)0);
    }

    public final void sendBuyAnimal(int itemId)
    {
        sendOpcodeValue(97, (byte)2, itemId);
    }

    public final void sendFeed(int animalId)
    {
        sendOpcodeValue(97, (byte)4, animalId);
    }

    public final void sendGiveMedicine(int animalId)
    {
        sendOpcodeValue(97, (byte)7, animalId);
    }

    public final void sendUseItemOnAnimal(int animalId, int itemId)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(9);
            buf.getOutputStream().writeInt(animalId);
            // The item id is cast to a byte, so only its low 8 bits are sent; for example, 300
            // arrives as 44.
            buf.getOutputStream().writeByte((byte)itemId);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    public final void sendPreviewRequest(int id)
    {
        DataBuffer buf = new DataBuffer(96);
        try
        {
            buf.getOutputStream().writeByte(11);
            buf.getOutputStream().writeByte(3);
            buf.getOutputStream().writeInt(id);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    public final void sendHarvest()
    {
        // Sub-code 3 with no arguments.
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(3);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    public final void sendSell(int animalId)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            // Sub-code 10, followed by the animal id as an int.
            buf.getOutputStream().writeByte(10);
            buf.getOutputStream().writeInt(animalId);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    public final void sendVisitBarn(int playerId)
    {
        sendOpcodeValue(97, (byte)11, playerId);
    }

    public final void sendDiseaseTableRequest()
    {
        sendOpcode(97, (byte)13);
    }

    /**
     * Sends sub-code 14, then the item id, then the quantity, both as ints in that order.
     */
    public final void sendBuySupplies(int itemId, int quantity)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(14);
            buf.getOutputStream().writeInt(itemId);
            buf.getOutputStream().writeInt(quantity);
        }
        catch(Exception e)
        {
        }
        connection.send(buf);
        buf.close();
    }

    private static NetworkSender instance;
    /**
     * Set once in the constructor; every request passes through its send.
     */
    private ResultListener connection;
}
