/*
 * Decodes a bit row of exactly 60 bits into text, a numeric field and then a padded one; any other
 * size throws the shared exception.
 */
package app.core;

public abstract class AbstractTextFormatter extends PaddedFormatter {


  public AbstractTextFormatter(BitRow bits) {
    super(bits);
  }

  @Override
  public String decode() throws PreallocatedException {
    if (getBits().getSize() != 60) {
      throw  PreallocatedException.getInstance();
    }

    StringBuilder sb = new StringBuilder();

    appendNumeric(sb, 5);
    formatPadded(sb, 45, 15);

    return sb.toString();
  }
}
