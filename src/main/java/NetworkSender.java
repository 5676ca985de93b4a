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

    public final void sendAction(byte byte0)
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

    public final void sendRequest(int i)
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

    public final void sendQuery(int i)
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

    public final void sendPing()
    {
        sendOpcode(97, (byte)0);
    }

    public final void sendRemove(int i)
    {
        sendOpcodeValue(97, (byte)2, i);
    }

    public final void sendUpdate(int i)
    {
        sendOpcodeValue(97, (byte)4, i);
    }

    public final void sendDelete(int i)
    {
        sendOpcodeValue(97, (byte)7, i);
    }

    public final void sendPair(int i, int j)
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

    public final void sendNotice(int i)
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

    public final void sendLogout()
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

    public final void sendCount(int i)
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

    public final void sendLevel(int i)
    {
        sendOpcodeValue(97, (byte)11, i);
    }

    public final void sendSync()
    {
        sendOpcode(97, (byte)13);
    }

    public final void sendRange(int i, int j)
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
