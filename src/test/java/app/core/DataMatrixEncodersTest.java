package app.core;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import org.junit.Test;

/** The app's Data Matrix encoders (ASCII, X12, EDIFACT) give the codewords zxing core's encoder gives. */
public class DataMatrixEncodersTest {
    /** Runs the mode each encoder hands over to, as a high-level encoder does. */
    static String encode(String msg) {
        Encoder[] encoders = {new NumericEncoder(), null, null, new Code39Encoder(), new GroupEncoder()};
        EncoderState state = new EncoderState(msg);
        int mode = 0;
        while (state.hasMoreCharacters()) {
            encoders[mode].encode(state);
            if (state.getNewEncoding() >= 0) {
                mode = state.getNewEncoding();
                state.newEncoding = -1;
            }
        }
        return state.codewords.toString();
    }

    static void same(String msg) {
        String ours = encode(msg);
        assertEquals(msg, HighLevelEncoder.encodeHighLevel(msg).substring(0, ours.length()), ours);
    }

    @Test
    public void digitsLettersX12AndEdifactRunsAreEncodedAsTheStandardChooses() {
        same("1234567890A");
        same("ABC>ABC123>ABCDEF");
        same(".,;:.,;:.,;:.,;:12");
        same("ab\u00e9c");
    }

    @Test(expected = IllegalArgumentException.class)
    public void aCharacterX12LacksIsRefused() {
        EncoderState state = new EncoderState("ab");
        new Code39Encoder().encode(state);
    }
}
