/*
 * Builds a new EventRuntime on every get call from two fresh Uninitialized values plus a
 * scheduler, an uploader and a store initializer pulled from the three stored providers.
 */
package unnamed;

public final class ServiceProvider implements ValueProvider {
    public final Object managerProvider;
    public final Object repositoryProvider;
    public final Object configProvider;
    
    public ServiceProvider(Object managerProvider, Object repositoryProvider, Object configProvider)
    {
        this.managerProvider = managerProvider;
        this.repositoryProvider = repositoryProvider;
        this.configProvider = configProvider;
    }
    
    @Override
    public Object get()
    {
        Uninitialized primary = new Uninitialized(17);
        Uninitialized secondary = new Uninitialized(15);
        // Each provider is cast to its source type before its get is called; a provider of another
        // type makes this method throw ClassCastException.
        EventScheduler scheduler = (EventScheduler)((SchedulerSource) this.managerProvider).get();
        EventUploader uploader = (EventUploader)((UploaderSource) repositoryProvider).get();
        StoreInitializer initializer = (StoreInitializer)((InitializerSource) configProvider).get();
        return new EventRuntime(primary, secondary, scheduler, uploader, initializer);
    }
}
