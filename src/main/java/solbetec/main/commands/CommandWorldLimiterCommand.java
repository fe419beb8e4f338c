/*
 * Handles the cwl command, which edits the per-world forbidden-command lists stored under
 * forbidden_commands.<world> in the shared configuration. Dispatch depends on argument count and
 * the first argument: none or help prints usage, three arguments with add or remove edit a list,
 * and anything else gets the incorrect-usage message. Add and remove each check permissions,
 * prefix the command with a slash, write the whole list back and save the file through the plugin.
 * The listener holds the same configuration object, so an edit affects blocking immediately.
 */
package solbetec.main.commands;

import solbetec.main.CommandWorldLimiter;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class CommandWorldLimiterCommand implements CommandExecutor {

    private FileConfiguration config;
    private CommandWorldLimiter plugin;

    public CommandWorldLimiterCommand(FileConfiguration configuration, Plugin plugin){
        this.config = configuration;
        // The plugin is kept only to call saveConfig after an edit; a Plugin of another class
        // fails this cast with ClassCastException.
        this.plugin = (CommandWorldLimiter) plugin;
    }

    private void sendHelpMessage(CommandSender commandSender){
        commandSender.sendMessage("§eCommandWorldLimiter §7help:");
        commandSender.sendMessage("§e/cwl help §7- Show this help message");
        commandSender.sendMessage("§e/cwl add <world> <command> §7- Add forbidden command to specific world");
        commandSender.sendMessage("§e/cwl remove <world> <command> §7- Remove forbidden command from specific world");
    }

    private void sendNoPermissionMessage(CommandSender commandSender){
        commandSender.sendMessage("§cYou don't have permission to use that command");
    }

    private void sendIncorrectUsageMessage(CommandSender commandSender){
        commandSender.sendMessage("§cIncorrect usage. Use §e/cwl help");
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // The label is the alias the sender typed, so any other alias skips all handling and just
        // returns true.
        if (label.equalsIgnoreCase("cwl")){

            // Если команда введена без аргументов, показываем доступные cwl-команды
            if (args.length == 0){
                sendHelpMessage(commandSender);
            }
            else if (args.length == 1 && args[0].equalsIgnoreCase("help")){
                sendHelpMessage(commandSender);
            }
            else if (args.length == 3){
                // Добавляем в список запрещённых команд этого мира
                if (args[0].equalsIgnoreCase("add")){
                    // Сообщаем об отсутствии прав, если нет права работы с командой
                    if (!commandSender.hasPermission("commandworldlimiter.*") &&
                            !commandSender.hasPermission("commandworldlimiter.command.*") &&
                            !commandSender.hasPermission("commandworldlimiter.command.add")){
                        // Either global wildcard, the command wildcard or the add node is enough;
                        // remove mirrors this with its own node.
                        sendNoPermissionMessage(commandSender);
                    }
                    else {
                        // A world with no entry yields an empty list, so the first add creates the
                        // path; args[1] is not checked against loaded worlds.
                        List<String> commands = config.getStringList("forbidden_commands." + args[1]);

                        // Добавляем команду в список, если её там ещё не было
                        if (!commands.contains("/" + args[2])){
                            // Entries keep a leading slash to match the first typed token the
                            // listener compares, so /cwl add world_nether home stores /home;
                            // contains is case-sensitive.
                            commands.add("/" + args[2]);
                            // Setting the edited list back and saving keeps memory and the file in
                            // step.
                            config.set("forbidden_commands." + args[1], commands);
                            plugin.saveConfig();

                            commandSender.sendMessage("§7Command §e/" + args[2] + " §7is now forbidden in world §e" + args[1]);
                        }
                        // Команда уже в списке, уведомляем об этом
                        else{
                            commandSender.sendMessage("§7Command §e/" + args[2] + " §7is already in list");
                        }
                    }
                }
                // Удаляем из списка запрещённых команд этого мира
                else if (args[0].equalsIgnoreCase("remove")){
                    // Сообщаем об отсутствии прав, если нет права работы с командой
                    if (!commandSender.hasPermission("commandworldlimiter.*") &&
                            !commandSender.hasPermission("commandworldlimiter.command.*") &&
                            !commandSender.hasPermission("commandworldlimiter.command.remove")){
                        sendNoPermissionMessage(commandSender);
                    }
                    else {
                        List<String> commands = config.getStringList("forbidden_commands." + args[1]);
                        // Удаляем команду из списка, если она там была
                        if (commands.contains("/" + args[2])){
                            // remove(Object) drops only the first equal entry, so duplicates added
                            // by hand in the file remain.
                            commands.remove("/" + args[2]);
                            config.set("forbidden_commands." + args[1], commands);
                            plugin.saveConfig();

                            commandSender.sendMessage("§7Command §e/" + args[2] + " §7is now allowed in world §e" + args[1]);
                        }
                        // Такой команды в списке не было, уведомляем об этом
                        else{
                            commandSender.sendMessage("§7Command §e/" + args[2] + " §7is not in list");
                        }
                    }
                }
                else{
                    sendIncorrectUsageMessage(commandSender);
                }
            }
            else{
                sendIncorrectUsageMessage(commandSender);
            }
        }
        // Returning true for every input stops Bukkit from printing the plugin.yml usage text; all
        // feedback comes from the messages above.
        return true;
    }
}
