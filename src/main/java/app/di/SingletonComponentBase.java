/*
 * Declares the abstract application-wide component type. It joins the app's AppInjectionPoint and
 * AppEntryPoint with Hilt's SingletonComponent and with the entry points Hilt uses for the
 * fragment getContext setting and for building activity-retained and service components.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import entrypoint.AppEntryPoint;

public abstract class SingletonComponentBase implements AppInjectionPoint, AppEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
}
