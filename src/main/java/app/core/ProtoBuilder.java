package app.core;

/**
 * The {@link ProtoWriter} under the name that the options and detector encoders use.
 */
public class ProtoBuilder extends ProtoWriter {
}
