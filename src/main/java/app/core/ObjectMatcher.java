/*
 * Matcher that defers entirely to BaseMatcher, built through create.
 */
package app.core;

public final class ObjectMatcher extends BaseMatcher {
   public static ObjectMatcher create() {
      return new ObjectMatcher();
   }

   @Override
   public boolean matches(Object data) {
      return super.matches(data);
   }
}
