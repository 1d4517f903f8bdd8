package app.core;

public final class ImmutableArray extends Pf0 {
    public final transient Object[] elements;
    public final transient int length;
    public static final Pf0 EMPTY = new ImmutableArray(new Object[0], 0);

    public ImmutableArray(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int g(Object[] target, int offset) {
        System.arraycopy(this.elements, 0, target, 0, this.length);
        return this.length;
    }

    @Override
    public final Object get(int index) {
        CX.a(index, this.length, "index");
        Object element = this.elements[index];
        element.getClass();
        return element;
    }

    @Override
    public final int p() {
        return this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int u() {
        return 0;
    }

    @Override
    public final Object[] w() {
        return this.elements;
    }
}
