final class RefreshListCallback implements Command2 {

    private final BarnScreen owner;

    RefreshListCallback(BarnScreen owner) {
        this.owner = owner;
    }

    /**
     * Reloads the animals, then keeps selectedIndex inside the list and picks a mode. An own farm
     * with animals gets mode 0, everything else mode 1, including a null or empty list.
     */
    public void run() {
        // reload animal list
        BarnScreen.loadAnimals(owner);
        // prepare animal, if any
        if (BarnScreen.getAnimals(owner) != null && BarnScreen.getAnimals(owner).size() > 0) {
            // reset selection if out of range
            if (owner.selectedIndex < 0 || owner.selectedIndex > BarnScreen.getAnimals(owner).size() - 1) {
                // set to 0
                owner.selectedIndex = 0;
                // search next for exists animal
                owner.selectedIndex = owner.nextAnimalIndex();
            }
            // own farm
            if (owner.isOwnFarm) {
                // go back to home screen
                owner.setMode(0);
            } else {
                // set to main menu mode
                owner.setMode(1);
            }
        } else {
            // just set the menu
            owner.setMode(1);
        }
    }
}
