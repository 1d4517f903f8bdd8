/*
 * Supplies AdRequest objects from AdModule.providesAd and fails on null through
 * Checks.checkNotNull. create returns the single Holder.INSTANCE, whose get delegates to the
 * static provideAd.
 */
package app.core;

public final class AdProvider implements Supplier<AdRequest>
{
    @Override
    public AdRequest get()
    {
        return provideAd();
    }

    public static AdProvider create()
    {
        return AdProvider.Holder.getInstance();
    }

    public static AdRequest provideAd()
    {
        return Checks.checkNotNull(AdModule.providesAd()
                , "Cannot return null from a non-@Nullable @Provides method");
    }

    public static abstract class Holder
    {
        public static final AdProvider INSTANCE = new AdProvider();

        public static AdProvider getInstance()
        {
            return INSTANCE;
        }
    }
}
