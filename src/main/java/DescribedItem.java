/**
 * Extends ImageSprite with a description string.
 */
public final class DescribedItem extends ImageSprite {

    /**
     * Shown word-wrapped in the shop detail view when loadMode is 3.
     */
    public String description;

}
