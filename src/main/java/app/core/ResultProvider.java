/*
 * Supplier of Clock2: get delegates to provideResult, which passes ClockModule's clock through
 * Checks.checkNotNull. create returns the single instance held by Holder.
 */
package app.core;

public final class ResultProvider
  implements Supplier
{
  
  public static ResultProvider create()
  {
    return Holder.getInstance();
  }
  
  public static Clock2 provideResult()
  {
    return (Clock2)Checks.checkNotNull(ClockModule.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public Clock2 get()
  {
    return provideResult();
  }
  
  public static abstract class Holder
  {
    public static final ResultProvider INSTANCE = new ResultProvider();
    
    public static ResultProvider getInstance()
    {
      return INSTANCE;
    }
  }
}
