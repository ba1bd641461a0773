// Part of the stand-in for the MaterialShowcaseView library (not served by any registry): the
// rectangle left clear around a showcase's target.
package uk.co.deanwild.materialshowcaseview.shape;

public class RectangleShape {
    private final int width;
    private final int height;

    public RectangleShape(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
