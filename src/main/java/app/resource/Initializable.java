package app.resource;

/**
 * Interface that provides method for initializing an instance.
 */
public interface Initializable {
    /**
     * Called once an instance is built and before it is used; the method returns nothing and
     * throws no checked exception.
     */
    public void initialize();
}
