/*
 * Abstract splash base that adds nothing to ServiceLocator.
 */
package app.core;

public abstract class SplashBase extends ServiceLocator {}
