/*
 * Collects elements through chained calls into an array builder with initial capacity 4; build
 * sets forceCopy and passes the element count and backing array to Size.construct.
 */
package app.core;

public final class SetBuilder extends BaseArrayBuilder {
    public SetBuilder() {
        super(4);
    }

    public final SetBuilder addItem(Object obj) {
        super.addElement(obj);
        return this;
    }

    public final SetBuilder addAll(Iterable iterable) {
        super.addElements(iterable);
        return this;
    }

    public final Size build() {
        this.forceCopy = true;
        return Size.construct(this.count, this.elements);
    }

    @Override
    public final CollectionBuilder add(Object element) {
        super.addElement(element);
        return this;
    }

}
