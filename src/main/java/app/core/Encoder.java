package app.core;

/** One Data Matrix encodation mode: writes codewords for the message from the state's position. */
public interface Encoder {
    void encode(EncoderState context);
}
