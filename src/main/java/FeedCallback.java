/**
 * "Cho ăn thức ăn thường?" confirmed: feeds the selected animal (97/4; reply ServerMessageDispatcher case 4).
 */
final class FeedCallback implements Command2 {

    private final BarnScreen owner;

    FeedCallback(BarnScreen owner) {
        this.owner = owner;
    }

    public void run() {
        int id = ((WalkingSprite) BarnScreen.getAnimals(owner).elementAt(owner.selectedIndex)).animal.id;
        NetworkSender.getInstance().sendFeed(id);
        BarnScreen.startHighlight(owner, owner.selectedIndex);
    }
}
