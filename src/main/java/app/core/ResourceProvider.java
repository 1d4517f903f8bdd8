package app.core;

public interface ResourceProvider extends ScopeContext.Element {

	// key identifying this element within a context
	final ResourceProvider.Key DEFAULT = ResourceProvider.Key.INSTANCE;

	/**
	 * Key type; its shared INSTANCE serves as DEFAULT for lookups.
	 */
	final class Key implements ScopeContext.Key {
		public static final ResourceProvider.Key INSTANCE = new ResourceProvider.Key();
	}
}
