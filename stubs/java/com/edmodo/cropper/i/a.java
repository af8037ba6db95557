// Stand-in for the crop ratio model (shortened name i.a; not in the served cropper): free, or a
// fixed ratio of two sides.
package com.edmodo.cropper.i;

public class a {

    private final boolean fixed;
    private final int x;
    private final int y;

    public a(boolean fixed, int x, int y) {
        this.fixed = fixed;
        this.x = x;
        this.y = y;
    }

    /**
     * Whether the ratio is fixed.
     */
    public boolean e() {
        return fixed;
    }

    public int a() {
        return x;
    }

    public int b() {
        return y;
    }
}
