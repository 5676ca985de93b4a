/**
 * Callbacks for game-state changes: products added and harvested, animal stat changes, removals
 * and deaths, level changes, needs met, and experience and money gained.
 */
public interface StateListener {
	void addProducts(int species, int count);

	void changeAnimalStats(int animalId, byte healthChange, byte energyChange, byte resistanceChange);

	void levelChanged();

	void animalRemoved(int animalId);

	void animalDied(int animalId);

	void needMet();

	void showPointsGained(int exp, long money);

	void productsHarvested();
}
