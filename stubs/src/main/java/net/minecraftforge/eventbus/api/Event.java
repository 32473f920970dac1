// Stand-in for Forge's Event, for running the mod here: something that happened, which a handler may cancel.
package net.minecraftforge.eventbus.api;

public class Event {

    private boolean canceled;

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
