/*
 * Immutable holder of four ints, stored in constructor order and returned by plain getters.
 */
package app.geometry;

public final class IntQuad {
    private final int x1;
    private final int x2;
    private final int x3;
    private final int x4;

    /**
     * The first argument goes to x1 and so on up to fourth in x4. The getters are declared out of
     * order, but each returns its own field.
     */
    public IntQuad(int first, int second, int third, int fourth) {
        this.x1 = first;
        this.x2 = second;
        this.x3 = third;
        this.x4 = fourth;
    }

    public final int getX2() {
        return this.x2;
    }

    public final int getX4() {
        return this.x4;
    }

    public final int getX1() {
        return this.x1;
    }

    public final int getX3() {
        return this.x3;
    }
}
