package app.di;

/**
 * Marks the component that injects ObroTecApp; HiltApplicationBase reads the singleton providers
 * of the SingletonComponentImpl behind it.
 */
public interface AppInjectionPoint {
}
