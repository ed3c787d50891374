package entrypoint;

import dagger.hilt.InstallIn;
import dagger.hilt.EntryPoint;
import dagger.hilt.components.SingletonComponent;

/**
 * The singleton component's entry point for code that Hilt doesn't inject (the widget). Callers
 * cast it to SingletonComponentImpl and read its providers.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AppEntryPoint {
}
