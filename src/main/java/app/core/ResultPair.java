/*
 * Pairs a ZXing BitMatrix with a list in final fields; both getters return the exact references
 * given to the constructor.
 */
package app.core;

import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class ResultPair {
   public final BitMatrix header;
   public final List items;

   public ResultPair(BitMatrix header, List items) {
      this.header = header;
      this.items = items;
   }

   public BitMatrix getHeader() {
      return this.header;
   }

   public List getItems() {
      return this.items;
   }
}
