package app.core;

/**
 * The corners and edges of a shape: for each corner a size and a treatment, for each edge a
 * treatment.
 */
public class ShapeAppearance {
    public CornerTreatment topLeftCorner = new CornerTreatment();
    public CornerTreatment topRightCorner = new CornerTreatment();
    public CornerTreatment bottomRightCorner = new CornerTreatment();
    public CornerTreatment bottomLeftCorner = new CornerTreatment();
    public CornerSize topLeftCornerSize = new AbsoluteCornerSize(0);
    public CornerSize topRightCornerSize = new AbsoluteCornerSize(0);
    public CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0);
    public CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0);
    public EdgeTreatment topEdge = new EdgeTreatment();
    public EdgeTreatment rightEdge = new EdgeTreatment();
    public EdgeTreatment bottomEdge = new EdgeTreatment();
    public EdgeTreatment leftEdge = new EdgeTreatment();
}
