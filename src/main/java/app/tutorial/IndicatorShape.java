package app.tutorial;

/**
 * Page indicator dot shapes for the custom page indicator view.
 */
public enum IndicatorShape {
    SHAPE_CIRCLE(0),
    SHAPE_SQUARE(1);

    private final int number;

    IndicatorShape(int shapeNumber) {
        this.number = shapeNumber;
    }

    public int getShapeNumber() {
        return number;
    }

}
