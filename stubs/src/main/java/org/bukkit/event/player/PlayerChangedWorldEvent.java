// Bukkit API stand-in: see README.md.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent {
    private final Player player;

    /**
     * Holds no from-world, unlike Bukkit's event.
     */
    public PlayerChangedWorldEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
}
