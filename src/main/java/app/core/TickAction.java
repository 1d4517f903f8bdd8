package app.core;

/**
 * Posts a TickRunnable to the handler of its owner.
 */
public final class TickAction implements CallbackHost.Listener {
    public final TickSource owner;

    public TickAction(TickSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onTrigger() {
        Handlers.handlerFor(owner.target).post(new TickRunnable(this));
    }
}
