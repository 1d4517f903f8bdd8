package app.core;

public final class PrettyPrinter extends BaseFieldDecoder {
   public PrettyPrinter(BitRow bits) {
      super(bits);
   }

   @Override
   public String toDisplayString() throws FormatException, PreallocatedException {
      StringBuilder builder = new StringBuilder();
      // The builder is passed in for decodeAll to fill. The returned string is its result.
      return getFieldDecoder().decodeAll(builder, 5);
   }
}
