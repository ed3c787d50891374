package app.di;

/**
 * Marks the component that injects MainActivity; MainActivityInjector reads the singleton
 * providers behind it.
 */
public interface ActivityInjectionPoint {
}
