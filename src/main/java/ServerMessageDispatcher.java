/*
 * Decodes packets from the server: the first byte picks a handler, and each handler reads the rest
 * of the stream field by field in a fixed order. Every read, including values read only to be
 * thrown away, keeps the fields after it aligned. Results land in EventDispatcher's shared static
 * state (current player, visited owner, active animal list, disease tables) and in shopLists. The
 * UiManager is then driven to close waits, switch screens and show messages. A packet that fails
 * part way is abandoned, and whatever was already applied stays in place.
 */
import java.io.IOException;
import java.util.Vector;

public final class ServerMessageDispatcher {
    /**
     * One list per shop list type at index type minus 1, and each list that arrives replaces its
     * slot with a fresh Vector.
     */
    public static Vector[] shopLists = new Vector[3];

    public static void handlePacket(DataBuffer buffer) {
        // Stays 0 if the type byte cannot be read, so the barn-load branch is taken.
        byte type = 0;

        try {
            type = buffer.getInputStream().readByte();
        } catch (IOException e) {
        }

        String message;
        int objectId;
        PlayerRecord animal;
        switch (type) {
            case 0:
                // Marks the barn as not ready while its data is rebuilt. It is set back to true
                // after the try, even when reading stops part way.
                BarnScreen.getInstance().contentReady = false;

                try {
                    // Empties the active list before new entries are added, so a reload keeps no
                    // earlier entries.
                    EventDispatcher.clearActiveObjects();
                    int farmId = buffer.getInputStream().readInt();
                    // The farm is the player's own when its id matches the current player's. The
                    // header then updates the current player in place, or else a reused
                    // visited-owner record that is created the first time it is needed.
                    BarnScreen.getInstance().isOwnFarm = farmId == EventDispatcher.currentPlayer.id;
                    ItemRecord record;
                    if (BarnScreen.getInstance().isOwnFarm) {
                        record = EventDispatcher.currentPlayer;
                    } else {
                        if (EventDispatcher.visitedBarnOwner == null) {
                            EventDispatcher.visitedBarnOwner = new ItemRecord();
                        }
                        record = EventDispatcher.visitedBarnOwner;
                        record.id = farmId;
                    }

                    record.name = buffer.getInputStream().readUTF();
                    record.levelStartExperience = buffer.getInputStream().readInt();
                    record.level = buffer.getInputStream().readInt();
                    record.experience = buffer.getInputStream().readInt();
                    record.nextLevelExperience = buffer.getInputStream().readInt();
                    record.money = buffer.getInputStream().readLong();
                    // Read as a signed byte, so counts above 127 come out negative and the loop
                    // adds nothing.
                    byte count = buffer.getInputStream().readByte();

                    for (int i = 0; i < count; ++i) {
                        // Per-animal layout shared with the purchase, single-update and
                        // bulk-update handlers. The reads whose results are not stored skip fields
                        // that must still be consumed.
                        PlayerRecord entry = new PlayerRecord();
                        entry.id = buffer.getInputStream().readInt();
                        entry.species = buffer.getInputStream().readInt();
                        entry.pen = buffer.getInputStream().readByte();
                        entry.imageName = buffer.getInputStream().readUTF();
                        buffer.getInputStream().readUTF();
                        entry.products = buffer.getInputStream().readInt();
                        entry.sellPrice = buffer.getInputStream().readInt();
                        entry.health = buffer.getInputStream().readByte();
                        entry.resistance = buffer.getInputStream().readByte();
                        entry.energy = buffer.getInputStream().readByte();
                        buffer.getInputStream().readByte();
                        entry.need = buffer.getInputStream().readUTF();
                        buffer.getInputStream().readByte();
                        entry.disease = buffer.getInputStream().readByte();
                        entry.diseaseName = buffer.getInputStream().readUTF();
                        entry.mood = buffer.getInputStream().readByte();
                        entry.age = buffer.getInputStream().readLong();
                        buffer.getInputStream().readLong();
                        entry.maxAge = buffer.getInputStream().readLong();
                        entry.harvestInterval = buffer.getInputStream().readLong();
                        buffer.getInputStream().readLong();
                        // Created on the first entry, so activeObjects is never null once an
                        // animal has been added.
                        if (EventDispatcher.activeObjects == null) {
                            EventDispatcher.activeObjects = new Vector();
                        }

                        EventDispatcher.activeObjects.addElement(entry);
                    }

                    // After every entry is read: run action 1, close the loading popup and any
                    // pending dialog, show the barn screen and start the wipe.
                    EventDispatcher.runAction(1);
                    UiManager.getInstance().dismissDialog(LoginScreen.loadingPopup);
                    UiManager.getInstance().dismissPendingDialog();
                    UiManager.getInstance().setScreen(BarnScreen.getInstance());
                    UiManager.getInstance().startWipe();
                    // The disease table is requested only while none has been received, and
                    // handleMapData fills it.
                    if (EventDispatcher.diseaseIds == null) {
                        NetworkSender.getInstance().sendDiseaseTableRequest();
                    }
                } catch (IOException e) {
                }

                BarnScreen.getInstance().contentReady = true;
                break;
            // These types are accepted and ignored, and their payload is never read.
            case 1:
            case 6:
            case 9:
            case 11:
            default:
                break;
            case 2:
                // Stays empty if reading fails early, and the empty message is still shown below.
                message = "";

                try {
                    objectId = buffer.getInputStream().readInt();
                    // An id of 0 means the purchase failed, and the server's text follows in place
                    // of an animal.
                    if (objectId == 0) {
                        message = buffer.getInputStream().readUTF();
                    } else {
                        message = "Giao dịch thành công.";
                        PlayerRecord bought = new PlayerRecord();
                        bought.id = objectId;
                        bought.species = buffer.getInputStream().readInt();
                        bought.pen = buffer.getInputStream().readByte();
                        bought.imageName = buffer.getInputStream().readUTF();
                        buffer.getInputStream().readUTF();
                        bought.products = buffer.getInputStream().readInt();
                        // Unlike the other animal layouts, a cost int follows products here.
                        bought.cost = buffer.getInputStream().readInt();
                        bought.sellPrice = buffer.getInputStream().readInt();
                        bought.health = buffer.getInputStream().readByte();
                        bought.resistance = buffer.getInputStream().readByte();
                        bought.energy = buffer.getInputStream().readByte();
                        buffer.getInputStream().readByte();
                        bought.need = buffer.getInputStream().readUTF();
                        buffer.getInputStream().readByte();
                        bought.disease = buffer.getInputStream().readByte();
                        bought.diseaseName = buffer.getInputStream().readUTF();
                        bought.mood = buffer.getInputStream().readByte();
                        bought.age = buffer.getInputStream().readLong();
                        buffer.getInputStream().readLong();
                        bought.maxAge = buffer.getInputStream().readLong();
                        bought.harvestInterval = buffer.getInputStream().readLong();
                        buffer.getInputStream().readLong();
                        if (EventDispatcher.activeObjects == null) {
                            EventDispatcher.activeObjects = new Vector();
                        }

                        EventDispatcher.activeObjects.addElement(bought);
                        // The new animal is added, action 0 runs and the current screen is popped
                        // before the cost is charged.
                        EventDispatcher.runAction(0);
                        UiManager.popScreen();
                        // The cost is reported as a negative points change and taken off the
                        // player's money. With cost 500 and money 2000, the player is left with
                        // 1500.
                        EventDispatcher.dispatchPointsGained(0, -bought.cost);
                        EventDispatcher.currentPlayer.money -= bought.cost;
                    }
                } catch (IOException e) {
                }

                // Runs after the try, so the wait closes and a message shows whether or not
                // parsing succeeded.
                UiManager.getInstance().dismissPendingDialog();
                UiManager.getInstance().showMessage(message);
                break;
            case 3:
                try {
                    // On success the harvest event is sent. On failure a server text follows and
                    // is shown.
                    boolean success = buffer.getInputStream().readBoolean();
                    if (success) {
                        EventDispatcher.dispatchProductsHarvested();
                    } else {
                        message = buffer.getInputStream().readUTF();
                        UiManager.getInstance().showMessage(message);
                    }

                    // Skipped if a read throws, which leaves the pending dialog open.
                    UiManager.getInstance().dismissPendingDialog();
                    break;
                } catch (IOException e) {
                    break;
                }
            case 4:
                try {
                    objectId = buffer.getInputStream().readInt();
                    // An unknown id ends the case before any stat is read, and the rest of the
                    // packet is left unread.
                    animal = EventDispatcher.findObjectById(objectId);
                    if (animal == null) {
                        break;
                    }

                    // Old values are kept so that only the change is reported, cast to byte.
                    // Health going from 40 to 55 reports +15.
                    byte oldHealth = animal.health;
                    byte oldResistance = animal.resistance;
                    byte oldEnergy = animal.energy;
                    // This packet sends health, energy and then resistance, which differs from the
                    // order in the full animal layout.
                    animal.health = buffer.getInputStream().readByte();
                    animal.energy = buffer.getInputStream().readByte();
                    animal.resistance = buffer.getInputStream().readByte();
                    // A rise in resistance means the need was met, so the need text is cleared and
                    // the need-met event is sent.
                    if (animal.resistance - oldResistance > 0) {
                        animal.need = "";
                        EventDispatcher.dispatchNeedMet();
                    }

                    EventDispatcher.dispatchStatsChange(objectId, (byte)(animal.health - oldHealth), (byte)(animal.energy - oldEnergy), (byte)(animal.resistance - oldResistance), (byte)0, null, (byte)0);
                    // The experience earned is added to the player and reported with no change in
                    // money.
                    int earned = buffer.getInputStream().readInt();
                    EventDispatcher.currentPlayer.experience += earned;
                    EventDispatcher.dispatchPointsGained(earned, 0L);
                    BarnScreen.getInstance();
                    break;
                } catch (IOException e) {
                    break;
                }
            case 5:
                handleItemList(buffer);
                break;
            case 7:
                try {
                    objectId = buffer.getInputStream().readInt();
                    animal = EventDispatcher.findObjectById(objectId);
                    if (animal == null) {
                        break;
                    }

                    byte oldHealth = animal.health;
                    byte oldResistance = animal.resistance;
                    // Treatment layout: health, resistance, amount spent, then disease id, disease
                    // name and mood. Energy is reported as unchanged.
                    animal.health = buffer.getInputStream().readByte();
                    animal.resistance = buffer.getInputStream().readByte();
                    int spent = buffer.getInputStream().readInt();
                    animal.disease = buffer.getInputStream().readByte();
                    animal.diseaseName = buffer.getInputStream().readUTF();
                    animal.mood = buffer.getInputStream().readByte();
                    EventDispatcher.dispatchStatsChange(objectId, (byte)(animal.health - oldHealth), (byte)0, (byte)(animal.resistance - oldResistance), animal.disease, animal.diseaseName, animal.mood);
                    int earned = buffer.getInputStream().readInt();
                    // The amount spent is taken off money and the experience is added, and both
                    // are reported in one event.
                    EventDispatcher.dispatchPointsGained(earned, -spent);
                    EventDispatcher.currentPlayer.experience += earned;
                    EventDispatcher.currentPlayer.money -= spent;
                    BarnScreen.getInstance();
                    break;
                } catch (IOException e) {
                    break;
                }
            case 8:
                try {
                    // With no active list nothing is read and the update is dropped.
                    if (EventDispatcher.activeObjects == null) {
                        break;
                    }

                    objectId = buffer.getInputStream().readInt();
                    animal = EventDispatcher.findObjectById(objectId);
                    if (animal == null) {
                        break;
                    }

                    byte oldHealth = animal.health;
                    byte oldResistance = animal.resistance;
                    byte oldEnergy = animal.energy;
                    // Product count before the update, used to report only new products. Going
                    // from 3 to 5 reports 2.
                    int oldProducts = animal.products;
                    animal.species = buffer.getInputStream().readInt();
                    animal.pen = buffer.getInputStream().readByte();
                    animal.imageName = buffer.getInputStream().readUTF();
                    buffer.getInputStream().readUTF();
                    animal.products = buffer.getInputStream().readInt();
                    animal.sellPrice = buffer.getInputStream().readInt();
                    animal.health = buffer.getInputStream().readByte();
                    animal.resistance = buffer.getInputStream().readByte();
                    animal.energy = buffer.getInputStream().readByte();
                    buffer.getInputStream().readByte();
                    animal.need = buffer.getInputStream().readUTF();
                    buffer.getInputStream().readByte();
                    animal.disease = buffer.getInputStream().readByte();
                    animal.diseaseName = buffer.getInputStream().readUTF();
                    animal.mood = buffer.getInputStream().readByte();
                    animal.age = buffer.getInputStream().readLong();
                    buffer.getInputStream().readLong();
                    animal.maxAge = buffer.getInputStream().readLong();
                    animal.harvestInterval = buffer.getInputStream().readLong();
                    buffer.getInputStream().readLong();
                    EventDispatcher.dispatchStatsChange(objectId, (byte)(animal.health - oldHealth), (byte)(animal.energy - oldEnergy), (byte)(animal.resistance - oldResistance), animal.disease, animal.diseaseName, animal.mood);
                    // A health of 0 after the update is reported as a death.
                    if (animal.health == 0) {
                        EventDispatcher.dispatchAnimalDied(objectId);
                    }

                    if (animal.products - oldProducts > 0) {
                        EventDispatcher.dispatchProductsAdded(animal.species, animal.products - oldProducts);
                    }

                    BarnScreen.getInstance();
                    break;
                } catch (IOException e) {
                    break;
                }
            case 10:
                try {
                    objectId = buffer.getInputStream().readInt();
                    // Id 0 means the sale failed, with the server text next. Otherwise two ints
                    // are skipped, and the animal is removed from the list before the removal
                    // event is sent.
                    if (objectId == 0) {
                        message = buffer.getInputStream().readUTF();
                        UiManager.getInstance().dismissPendingDialog();
                        UiManager.getInstance().showMessage(message);
                    } else {
                        buffer.getInputStream().readInt();
                        buffer.getInputStream().readInt();
                        EventDispatcher.removeObject(objectId);
                        EventDispatcher.dispatchAnimalRemoved(objectId);
                        UiManager.getInstance().dismissPendingDialog();
                        UiManager.getInstance().showMessage("Giao dịch thành công.");
                    }

                    UiManager.getInstance().dismissPendingDialog();
                    break;
                } catch (IOException e) {
                    break;
                }
            case 12:
                handleItemUpdates(buffer);
                break;
            case 13:
                handleMapData(buffer);
                break;
            case 14:
                message = "";

                try {
                    // A leading int and byte are read and not used, then the result and the amount
                    // spent follow.
                    buffer.getInputStream().readInt();
                    buffer.getInputStream().readByte();
                    int result = buffer.getInputStream().readInt();
                    int spent = buffer.getInputStream().readInt();
                    // Any nonzero result counts as success.
                    if (result != 0) {
                        message = "Giao dịch thành công.";
                    } else {
                        message = "Giao dịch thất bại.";
                    }

                    // The screen is popped and the amount deducted whatever the result was.
                    UiManager.popScreen();
                    EventDispatcher.dispatchPointsGained(0, -spent);
                    EventDispatcher.currentPlayer.money -= spent;
                } catch (IOException e) {
                }

                UiManager.getInstance().dismissPendingDialog();
                UiManager.getInstance().showMessage(message);
        }

    }

    /**
     * Runs only while the barn screen is waiting for shop data, and otherwise the packet is
     * ignored. Types 1 and 2 end by sending another shop list request with the current type. Type
     * 3 ends by showing the shop.
     */
    private static void handleItemList(DataBuffer buffer) {
        if (BarnScreen.getInstance().waiting) {
            byte listType;
            try {
                listType = buffer.getInputStream().readByte();
                // The type must be 1 to 3 to index shopLists, and the slot is replaced before any
                // item is read.
                shopLists[listType - 1] = new Vector();
                byte count = buffer.getInputStream().readByte();

                for (int i = 0; i < count; ++i) {
                    ImageItem item = new ImageItem();
                    item.imageId = buffer.getInputStream().readInt();
                    item.imageName = buffer.getInputStream().readUTF();
                    item.price = buffer.getInputStream().readInt();
                    item.imageType = buffer.getInputStream().readByte();
                    item.requiredLevel = buffer.getInputStream().readInt();
                    // Type 1 items also carry a subtitle, three timestamps and a level. Type 3
                    // items carry a subtitle and a fixed percent of 100. Type 2 items have only
                    // the common fields.
                    if (listType == 1) {
                        item.subtitle = buffer.getInputStream().readUTF();
                        item.lastUpdate = buffer.getInputStream().readLong();
                        item.lastAccess = buffer.getInputStream().readLong();
                        item.deadline = buffer.getInputStream().readLong();
                        item.level = buffer.getInputStream().readInt();
                    } else if (listType == 3) {
                        item.subtitle = buffer.getInputStream().readUTF();
                        item.percent = 100;
                    }

                    // The price is formatted for display. Items above the player's level are
                    // marked selected, for example required level 6 against player level 5.
                    item.label = TeaCipher.formatNumber(item.price);
                    if (item.requiredLevel > EventDispatcher.currentPlayer.level) {
                        item.selected = true;
                    }

                    shopLists[listType - 1].addElement(item);
                }
            } catch (IOException e) {
                // A read error returns before the next request is sent, so waiting stays true.
                return;
            }

            if (listType < 3) {
                NetworkSender.getInstance().sendShopListRequest(listType);
            } else {
                // After the last list: build and show the shop message, close the wait dialog,
                // clear the waiting flag and push the shop screen.
                Message shopMessage = new Message();
                shopMessage.setType(0);
                shopMessage.show((byte)0);
                UiManager.getInstance().dismissDialog(BarnScreen.getInstance().shopWaitDialog);
                BarnScreen.getInstance().waiting = false;
                UiManager.getInstance().pushScreen(shopMessage);
            }

        }
    }

    /**
     * Bulk update made of a count followed by full animal records in the shared layout. Events are
     * sent only for ids found in the active list.
     */
    private static void handleItemUpdates(DataBuffer buffer) {
        try {
            // With no active list, not even the count is read.
            if (EventDispatcher.activeObjects == null) {
                return;
            }

            byte count = buffer.getInputStream().readByte();

            for (int i = 0; i < count; ++i) {
                int objectId = buffer.getInputStream().readInt();
                PlayerRecord animal = EventDispatcher.findObjectById(objectId);
                boolean known = animal != null;
                if (!known) {
                    animal = new PlayerRecord(); // an id not in the active list: its fields are read and dropped, so the next record starts right
                }
                byte oldHealth = animal.health;
                byte oldResistance = animal.resistance;
                byte oldEnergy = animal.energy;
                int oldProducts = animal.products;
                animal.species = buffer.getInputStream().readInt();
                animal.pen = buffer.getInputStream().readByte();
                animal.imageName = buffer.getInputStream().readUTF();
                buffer.getInputStream().readUTF();
                animal.products = buffer.getInputStream().readInt();
                animal.sellPrice = buffer.getInputStream().readInt();
                animal.health = buffer.getInputStream().readByte();
                animal.resistance = buffer.getInputStream().readByte();
                animal.energy = buffer.getInputStream().readByte();
                buffer.getInputStream().readByte();
                animal.need = buffer.getInputStream().readUTF();
                buffer.getInputStream().readByte();
                animal.disease = buffer.getInputStream().readByte();
                animal.diseaseName = buffer.getInputStream().readUTF();
                animal.mood = buffer.getInputStream().readByte();
                animal.age = buffer.getInputStream().readLong();
                buffer.getInputStream().readLong();
                animal.maxAge = buffer.getInputStream().readLong();
                animal.harvestInterval = buffer.getInputStream().readLong();
                buffer.getInputStream().readLong();
                // Same reporting as the single update: stat deltas, a death at health 0, and new
                // products.
                if (known) {
                    EventDispatcher.dispatchStatsChange(objectId, (byte)(animal.health - oldHealth), (byte)(animal.energy - oldEnergy), (byte)(animal.resistance - oldResistance), animal.disease, animal.diseaseName, animal.mood);
                    if (animal.health == 0) {
                        EventDispatcher.dispatchAnimalDied(objectId);
                    }

                    if (animal.products - oldProducts > 0) {
                        EventDispatcher.dispatchProductsAdded(animal.species, animal.products - oldProducts);
                    }

                    BarnScreen.getInstance();
                }
            }

        } catch (IOException e) {
        }
    }

    /**
     * Fills the four disease tables as parallel arrays with one index per entry: id, name, cure
     * cost and code.
     */
    private static void handleMapData(DataBuffer buffer) {
        try {
            byte count = buffer.getInputStream().readByte();
            // An empty table returns early and leaves the old tables, or null, in place. While
            // diseaseIds is null, the barn load asks for the table again.
            if (count == 0) {
                return;
            }

            EventDispatcher.diseaseIds = new byte[count];
            EventDispatcher.diseaseNames = new String[count];
            EventDispatcher.cureCosts = new int[count];
            EventDispatcher.codes = new int[count];

            for (int i = 0; i < count; ++i) {
                EventDispatcher.diseaseIds[i] = buffer.getInputStream().readByte();
                EventDispatcher.diseaseNames[i] = buffer.getInputStream().readUTF();
                EventDispatcher.cureCosts[i] = buffer.getInputStream().readInt();
                EventDispatcher.codes[i] = buffer.getInputStream().readInt();
            }

            System.gc();
        } catch (IOException e) {
        }
    }
}
