package app.core;

/**
 * The Controller that Controller.create makes for a lifecycle owner and its view model store;
 * dispose lets both go.
 */
public class SessionImpl extends Controller {
    public LifecycleProvider lifecycleProvider;
    public ViewModelStore viewModelStore;

    public SessionImpl(LifecycleProvider lifecycleProvider, ViewModelStore viewModelStore) {
        this.lifecycleProvider = lifecycleProvider;
        this.viewModelStore = viewModelStore;
    }

    @Override
    public void dispose() {
        lifecycleProvider = null;
        viewModelStore = null;
    }
}
