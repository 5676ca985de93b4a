/**
 * The bag's "use" in the barn (BarnScreen.openBag): the pseudo-items -1 "Thức ăn thường" and -2 "Thuốc" feed and
 * cure the selected animal; any other bag item is used on it with 97/9 [i animalId, b itemId] (answered by 97/8).
 */
final class InventoryListener implements Command2 {

    private final BarnScreen owner;

    InventoryListener(BarnScreen owner) {
        this.owner = owner;
    }

    public void run() {
        ImageSprite item = InventoryScreen.getInstance().getSelectedItem();
        if (item.imageId == -1) {
            BarnScreen.runFeed(owner);
        } else if (item.imageId == -2) {
            BarnScreen.runMedicine(owner);
        } else {
            int id = ((WalkingSprite) BarnScreen.getAnimals(owner).elementAt(owner.selectedIndex)).animal.id;
            NetworkSender.getInstance().sendUseItemOnAnimal(id, item.imageId);
            BarnScreen.startHighlight(owner, owner.selectedIndex);
        }
    }
}
