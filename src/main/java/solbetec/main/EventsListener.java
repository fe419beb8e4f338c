package solbetec.main;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EventsListener implements Listener {

    private FileConfiguration config;

    /* Метод, который преобразовует сообщения, написанные в конфиге, где можно
    использовать выбор цвета с помощью & */
    private String getConfigStringWithColor(String path){
        // Only lowercase colour codes &0-&9 and &a-&f become §; &A or format codes like &l stay as
        // typed. The path must exist, because a null string throws here.
        return config.getString(path).replaceAll("(&([a-f0-9]))", "\u00A7$2");
    }

    public EventsListener(FileConfiguration configuration){
        this.config = configuration;
    }

    // При смене мира, игрок получает сообщение, какие команды он не может набирать в этом мире
    @EventHandler
    public void onWorldJoin(PlayerChangedWorldEvent e) {

        if (config.getBoolean("info_to_player")) {

            Player p = e.getPlayer();
            // A dot in a world name would split this path into nested keys.
            String config_world_path = "forbidden_commands." + p.getWorld().getName();

            // Выход в случае, если у игрока есть права ко всем командам, ко всем мирам или к текущему миру
            // Или в списках запрещённых команд для мира не стоит указатель
            if (!p.hasPermission("commandworldlimiter.*") &&
                    !p.hasPermission("commandworldlimiter.world." + p.getWorld().getName()) &&
                    !p.hasPermission("commandworldlimiter.world.*") &&
                    config.isSet(config_world_path)) {
                List<String> commands_list = config.getStringList(config_world_path);

                // An empty list, for example after every entry was removed with /cwl, sends no
                // header either.
                if (commands_list.size() != 0) {

                    p.sendMessage(getConfigStringWithColor("info_forbidden_commands"));

                    // A missing key reads as 0, and any negative value other than -1 also lists
                    // nothing, so only the header is shown.
                    int max_output_amount = config.getInt("info_commands_max");
                    // В параметр info_commands_max подставлено значение -1, то выводим все запрещённые
                    // команды для мира, а не лишь первые несколько, указанные в info_commands_max
                    if (max_output_amount == -1) {
                        max_output_amount = commands_list.size();
                    }
                    for (int i = 0; i < max_output_amount && i < commands_list.size(); i++) {
                        p.sendMessage(commands_list.get(i));
                    }
                }
            }
        }
    }

    // Метод для перехвата ввода команды и проверки в списке запрещённых по конфигу команд
    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent e){

        Player p = e.getPlayer();
        String config_world_path = "forbidden_commands." + p.getWorld().getName();

        // Выход в случае, если у игрока есть права ко всем командам, ко всем мирам или к текущему миру
        // Или в списках запрещённых команд для мира не стоит указатель
        if (p.hasPermission("commandworldlimiter.*") ||
                p.hasPermission("commandworldlimiter.world." + p.getWorld().getName()) ||
                p.hasPermission("commandworldlimiter.world.*") ||
                !config.isSet(config_world_path)) {
            return;
        }

        List<String> list = config.getStringList(config_world_path);

        // The first token keeps its slash, so "/home set" gives "/home" and entries must include
        // the slash; as in Bukkit, case and a "plugin:" prefix are ignored.
        String command = e.getMessage().split(" ")[0];
        String label = command.replaceFirst("^/[^:]*:", "/");
        if (list.stream().anyMatch(c -> c.equalsIgnoreCase(command) || c.equalsIgnoreCase(label))){
            p.sendMessage(getConfigStringWithColor("command_forbidden_message"));
            e.setCancelled(true);
        }
    }
}
