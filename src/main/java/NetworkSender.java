public final class NetworkSender
{

    private NetworkSender()
    {
        connection = NetworkClient.getInstance();
    }

    public static NetworkSender getInstance()
    {
        if(instance == null)
            instance = new NetworkSender();
        return instance;
    }

    private void sendOpcode(int i, byte byte0)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(byte0);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    private void sendOpcodeValue(int i, byte byte0, int j)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(byte0);
            buf.getOutputStream().writeInt(j);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendShopListRequest(byte byte0)
    {
        if(byte0 == 0)
        {
            for(int i = 0; i < ServerMessageDispatcher.packetLists.length; i++)
                ServerMessageDispatcher.packetLists[i] = null;

        }
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(5);
            buf.getOutputStream().writeByte(byte0 +1);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendIconRequest(int i)
    {
        DataBuffer buf = new DataBuffer(96);
        try
        {
            buf.getOutputStream().writeByte(11);
            buf.getOutputStream().writeByte(1);
            buf.getOutputStream().writeInt(i);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendBannerRequest(int i)
    {
        DataBuffer buf = new DataBuffer(96);
        try
        {
            buf.getOutputStream().writeByte(11);
            buf.getOutputStream().writeByte(2);
            buf.getOutputStream().writeInt(i);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendOwnBarnRequest()
    {
        sendOpcode(97, (byte)0);
    }

    public final void sendBuyAnimal(int i)
    {
        sendOpcodeValue(97, (byte)2, i);
    }

    public final void sendFeed(int i)
    {
        sendOpcodeValue(97, (byte)4, i);
    }

    public final void sendGiveMedicine(int i)
    {
        sendOpcodeValue(97, (byte)7, i);
    }

    public final void sendUseItemOnAnimal(int i, int j)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(9);
            buf.getOutputStream().writeInt(i);
            buf.getOutputStream().writeByte((byte)j);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendPreviewRequest(int i)
    {
        DataBuffer buf = new DataBuffer(96);
        try
        {
            buf.getOutputStream().writeByte(11);
            buf.getOutputStream().writeByte(3);
            buf.getOutputStream().writeInt(i);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendHarvest()
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(3);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendSell(int i)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(10);
            buf.getOutputStream().writeInt(i);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    public final void sendVisitBarn(int i)
    {
        sendOpcodeValue(97, (byte)11, i);
    }

    public final void sendDiseaseTableRequest()
    {
        sendOpcode(97, (byte)13);
    }

    public final void sendBuySupplies(int i, int j)
    {
        DataBuffer buf = new DataBuffer(97);
        try
        {
            buf.getOutputStream().writeByte(14);
            buf.getOutputStream().writeInt(i);
            buf.getOutputStream().writeInt(j);
        }
        catch(Exception e)
        {
        }
        connection.onResult(buf);
        buf.close();
    }

    private static NetworkSender instance;
    private ResultListener connection;
}
