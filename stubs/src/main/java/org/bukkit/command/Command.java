// Bukkit API stand-in: see README.md.
package org.bukkit.command;

public abstract class Command {
}
