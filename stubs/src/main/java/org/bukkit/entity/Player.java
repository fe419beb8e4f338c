// Bukkit API stand-in: see README.md.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Player implements CommandSender {
    private final String name;
    private World world;
    public final Set<String> permissions = new HashSet<>(); // granted one by one, no wildcards

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public World getWorld() { return world; }
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    /**
     * Not in Bukkit, and it fires the event even for the same world.
     */
    public void setWorld(World to) throws ReflectiveOperationException {
        world = to;
        Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
    }

    // A message that starts with / is a command: it runs unless a handler cancels it.
    public void chat(String message) throws ReflectiveOperationException {
        // Plain chat is dropped, unlike Bukkit, which sends it as chat.
        if (!message.startsWith("/")) { return; }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) { Bukkit.dispatchCommand(this, message.substring(1)); }
    }
}
