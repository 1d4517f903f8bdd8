/*
 * Builder over a new ModelData; addOptionsFrom calls ensureMutable before appending the built
 * Options and returns this for chaining.
 */
package app.core;

public final class ModelBuilder extends GeneratedBuilder implements MessageLiteMarker {
    public ModelBuilder(final RegistryLite extensionRegistry) {
        super(ModelData.newInstance());
    }

    public final ModelBuilder addOptionsFrom(final OptionsBuilder builderForValue) {
        this.ensureMutable();
        ModelData.appendOptions((ModelData)this.instance, (Options) builderForValue.build());
        return this;
    }
}
