/**
 * One plot of the crop farm (ItemRegistry holds them). Filled from the PLOT record of the 99 replies (FarmScene.java).
 */
final class Plot {

    public int id;
    // 0 = empty
    public int cropId;
    public String cropName;
    // 0 empty, 1 seed, 2 sprout, 3 growing, 4 ripe, 5 withered
    public int stage;
    public int secondsLeft;
    public int yield;
    // 1 dry, 2 weeds, 4 bugs, 8 already stolen by the viewer
    public int flags;
}
