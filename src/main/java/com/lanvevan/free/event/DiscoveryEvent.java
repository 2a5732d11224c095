/*
 * Pairs an int state with a DiscoveryEntity, both public and stored as given; toString prints the
 * entity through its own toString.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.entity.mv.DiscoveryEntity;

public final class DiscoveryEvent {
    public DiscoveryEntity discovery;
    public int state;

    /**
     * The state comes first and the entity second, the reverse of the field order.
     */
    public DiscoveryEvent(int state, DiscoveryEntity discovery) {
        this.discovery = discovery;
        this.state = state;
    }

    @Override
    public String toString() {
        return "DiscoveryEvent{" +
                "discovery=" + discovery +
                ", state=" + state +
                '}';
    }
}
