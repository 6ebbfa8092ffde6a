/*
 * Runs the plug-in end to end on an in-process Server. start sets the update address, loads
 * plugin.yml, runs queued tasks and lets the op player Steve join. The helpers send commands,
 * clicks and chat through the plugin manager and then run pending scheduler tasks, so deferred
 * work is done before each assertion. Menus are read back from the open view by slot, and update
 * notices are checked against a local HTTP server from UpdateApi.
 */
package co.sytevan.itemdesigner;

import static org.junit.jupiter.api.Assertions.*;

import co.sytevan.itemdesigner.util.UpdateChecker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.UpdateApi;

/**
 * Drives the plug-in as the stand-in server loads it: commands, clicks and chat of a player.
 */
class ItemDesignerTest {

    /**
     * Nothing is expected to listen on port 1, so the update request fails and getLastResult stays
     * null, as noNoticeWhenTheCheckFailed asserts.
     */
    private static final String CLOSED_PORT = "http://127.0.0.1:1/legacy/update.php?resource=%d";
    private static final String MENU = ChatColor.DARK_AQUA + "ItemDesigner";
    /**
     * PluginCommand.execute sends this usage whenever the executor returns false, so it follows
     * every refusal message below.
     */
    private static final String USAGE = "/itemdesigner [resume|hand|material <name>]";
    private static final String NOTICE = ChatColor.GRAY + "--[ " + ChatColor.DARK_AQUA + "ItemDesigner" + ChatColor.GRAY + " ]-- "
            + ChatColor.WHITE + "An update for ItemDesigner is available! Please update to ";
    /**
     * JUnit gives each test a fresh empty folder, so config.yml is absent unless a test writes it
     * before start.
     */
    @TempDir
    File folder;
    private Server server;
    private Player steve;

    /**
     * Enables the plug-in, which asks updateUrl for updates, and lets the op player Steve join.
     */
    private void start(String updateUrl) throws Exception {
        // A JVM-wide property that every start overwrites; the checker reads it when its task
        // runs, so it must be set before runPending.
        System.setProperty("itemdesigner.updateUrl", updateUrl);
        server = new Server(folder);
        server.loadPlugin(getClass().getResource("/plugin.yml"), getClass().getClassLoader());
        // Runs the tasks queued while enabling, including any update request, so the check is done
        // before Steve joins and noticesFor can stop its server right after start.
        server.getScheduler().runPending();
        steve = join("Steve", true);
    }

    private Player join(String name, boolean op) {
        Player player = new Player(name, op, new PrintStream(OutputStream.nullOutputStream()));
        // Update notices arrive on this event, which is why noticesFor collects messages right
        // after the joins.
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        return player;
    }

    private void command(Player player, String line) {
        assertTrue(server.dispatchCommand(player, line));
        server.getScheduler().runPending();
    }

    private boolean click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot);
        server.getPluginManager().callEvent(event);
        server.getScheduler().runPending();
        // True means the plug-in cancelled the click, as it is expected to for every slot of its
        // menus.
        return event.isCancelled();
    }

    /**
     * Returns whether the plug-in took the line, so that it did not go to chat.
     */
    private boolean chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        server.getPluginManager().callEvent(event);
        server.getScheduler().runPending();
        return event.isCancelled();
    }

    private ItemStack slot(int slot) {
        return steve.getOpenInventory().getTopInventory().getItem(slot);
    }

    private String title() {
        return steve.getOpenInventory() == null ? null : steve.getOpenInventory().getTitle();
    }

    private Path config() {
        return folder.toPath().resolve("plugins/ItemDesigner/config.yml");
    }

    private void design(String material) {
        command(steve, "itemdesigner material " + material);
    }

    private void rename(String name) {
        // Slot 29 starts a rename; the next chat line becomes the display name.
        click(steve, 29);
        chat(steve, name);
    }

    @Test
    void startWritesTheConfigAndRegistersTheCommand() throws Exception {
        start(CLOSED_PORT);
        assertEquals("updateCheck: true", Files.readString(config()).trim());
        assertNotNull(server.getPluginCommand("itemdesigner"));
    }

    @Test
    void startRewritesANonBooleanUpdateCheck() throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), "updateCheck: sometimes\n");
        start(CLOSED_PORT);
        assertEquals("updateCheck: true", Files.readString(config()).trim());
    }

    @Test
    void materialOpensTheMenuWithThePreview() throws Exception {
        start(CLOSED_PORT);
        design("diamond_sword");
        assertEquals(MENU, title());
        assertEquals(Material.DIAMOND_SWORD, slot(13).getType());
    }

    @Test
    void materialRefusesUnknownNamesAirAndWrongArguments() throws Exception {
        start(CLOSED_PORT);
        command(steve, "itemdesigner material unobtainium");
        command(steve, "itemdesigner material air");
        command(steve, "itemdesigner material");
        command(steve, "itemdesigner material stick twice");
        // Every refusal ends with USAGE: the unknown name adds two red lines first, air adds one,
        // and the missing and extra arguments give USAGE alone.
        assertEquals(List.of(ChatColor.RED + "That item doesn't exist!",
                ChatColor.RED + "You can view all material values at https://hub.spigotmc.org/javadocs/spigot/index.html?overview-summary.html",
                USAGE, ChatColor.RED + "You can't edit nothing!", USAGE, USAGE, USAGE), steve.getMessages());
        assertNull(title());
    }

    @Test
    void handDesignsACopyOfTheHeldItem() throws Exception {
        start(CLOSED_PORT);
        // Slot 0 serves as the main hand here, as getItemInMainHand reads it back below.
        steve.getInventory().setItem(0, new ItemStack(Material.IRON_CHESTPLATE));
        command(steve, "itemdesigner hand");
        assertEquals(Material.IRON_CHESTPLATE, slot(13).getType());
        rename("Plate");
        // The held item keeps no name, so hand designs a copy of it.
        assertFalse(steve.getInventory().getItemInMainHand().getItemMeta().hasDisplayName());
    }

    @Test
    void handIsRefusedWhenEmpty() throws Exception {
        start(CLOSED_PORT);
        command(steve, "itemdesigner hand");
        assertEquals(List.of(ChatColor.RED + "You can't edit nothing!", USAGE), steve.getMessages());
        assertNull(title());
    }

    @Test
    void resumeReopensTheSession() throws Exception {
        start(CLOSED_PORT);
        command(steve, "itemdesigner resume");
        command(steve, "itemdesigner");
        String none = ChatColor.RED + "You don't have an active ItemDesigner session";
        assertEquals(List.of(none, USAGE, none, USAGE), steve.getMessages());
        design("stick");
        rename("Wand");
        for (String line : List.of("itemdesigner resume", "itemdesigner")) {
            steve.closeInventory();
            command(steve, line);
            // Both forms reopen the same session after closing, with the rename kept and the reset
            // code in front of it.
            assertEquals("\u00A7rWand", slot(13).getItemMeta().getDisplayName());
        }
    }

    @Test
    void consoleAndPlayersWithoutPermissionAreRefused() throws Exception {
        start(CLOSED_PORT);
        List<String> consoleMessages = new ArrayList<>();
        // Allowed every permission, so its refusal comes from not being a player, not from lacking
        // permission.
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                consoleMessages.add(message);
            }

            public boolean hasPermission(String name) {
                return true;
            }
        };
        server.dispatchCommand(console, "itemdesigner material stick");
        assertEquals(List.of(ChatColor.RED + "You must be a player to run this command!", USAGE), consoleMessages);
        // Alex joins with op false and is refused, while Steve, joined as op, is served
        // throughout.
        Player alex = join("Alex", false);
        command(alex, "itemdesigner material stick");
        assertEquals(List.of(ChatColor.RED + "You don't have permission to run this command!", USAGE), alex.getMessages());
        assertNull(alex.getOpenInventory());
    }

    @Test
    void tabCompletesSubCommandsAndMaterials() throws Exception {
        start(CLOSED_PORT);
        List<List<String>> completions = new ArrayList<>();
        for (String[] args : new String[][]{{""}, {"MA"}, {"material", "diamond_s"}, {"material", "stick", ""}})
            completions.add(server.getPluginCommand("itemdesigner").tabComplete(steve, "itemdesigner", args));
        // An empty argument lists all three sub-commands, "MA" matches material despite its case,
        // material names complete by lower-case prefix, and a third argument gets nothing.
        assertEquals(List.of(List.of("resume", "material", "hand"), List.of("material"), List.of("diamond_sword"), List.of()), completions);
    }

    @Test
    void renameTakesTheNextChatLineWithColourCodes() throws Exception {
        start(CLOSED_PORT);
        design("stick");
        click(steve, 29);
        assertNull(title());
        assertTrue(chat(steve, "&aWand"));
        assertEquals(MENU, title());
        // The reopened menu shows &a turned into the green colour code, after the reset code the
        // plug-in puts first.
        assertEquals("\u00A7r\u00A7aWand", slot(13).getItemMeta().getDisplayName());
    }

    @Test
    void loreLinesAreAddedListedAndRemoved() throws Exception {
        start(CLOSED_PORT);
        design("stick");
        click(steve, 33);
        for (String line : List.of("one", "two")) {
            click(steve, 40);
            assertTrue(chat(steve, line));
        }
        assertEquals(ChatColor.DARK_AQUA + "Lore", title());
        // Each line becomes an item named after it, listed from slot 10 in the order added.
        assertEquals("\u00A7rone", slot(10).getItemMeta().getDisplayName());
        click(steve, 10);
        assertEquals("\u00A7rtwo", slot(10).getItemMeta().getDisplayName());
        // Clicking a line removes it: two moves up to slot 10 and slot 11 reads as AIR.
        assertEquals(Material.AIR, slot(11).getType());
        click(steve, 37);
        // Slot 37 returns to the main menu, whose preview then has only the line two.
        assertEquals(List.of("\u00A7rtwo"), slot(13).getItemMeta().getLore());
    }

    @Test
    void enchantmentLevelIsTypedInChat() throws Exception {
        start(CLOSED_PORT);
        design("diamond_sword");
        click(steve, 31);
        assertEquals(ChatColor.DARK_AQUA + "Enchant Categories", title());
        click(steve, 10);
        assertEquals("\u00A7rsharpness", slot(10).getItemMeta().getDisplayName());
        click(steve, 10);
        assertTrue(chat(steve, "five"));
        // A non-number is taken but refused with this message; the prompt stays, so the next line
        // still sets the level.
        assertEquals(ChatColor.RED + "Please enter a valid number", steve.getMessages().get(steve.getMessages().size() - 1));
        assertTrue(chat(steve, "5"));
        assertEquals(ChatColor.YELLOW + "Current Level: 5", slot(10).getItemMeta().getLore().get(0));
        click(steve, 37);
        click(steve, 37);
        assertEquals(Map.of(Enchantment.getByKey(NamespacedKey.minecraft("sharpness")), 5), slot(13).getItemMeta().getEnchants());
    }

    @Test
    void enchantmentLevelZeroRemovesIt() throws Exception {
        start(CLOSED_PORT);
        design("diamond_sword");
        click(steve, 31);
        click(steve, 10);
        // Level 3 then level 0: zero drops the enchantment instead of storing it.
        for (String level : List.of("3", "0")) {
            click(steve, 10);
            chat(steve, level);
        }
        click(steve, 37);
        click(steve, 37);
        assertTrue(slot(13).getItemMeta().getEnchants().isEmpty());
    }

    @Test
    void enchantmentsAreSortedIntoCategoriesByTarget() throws Exception {
        start(CLOSED_PORT);
        design("stick");
        click(steve, 31);
        click(steve, 30);
        List<String> misc = new ArrayList<>();
        for (int slot = 10; slot <= 12; slot++) misc.add(slot(slot).getItemMeta().getDisplayName());
        // Category slot 30 lists the BREAKABLE and VANISHABLE enchantments in registration order,
        // with underscores shown as spaces.
        assertEquals(List.of("\u00A7runbreaking", "\u00A7rmending", "\u00A7rvanishing curse"), misc);
        click(steve, 37);
        click(steve, 12);
        assertEquals("\u00A7rfeather falling", slot(14).getItemMeta().getDisplayName());
        // These offsets fit slots 10–16 then 19–25 in registration order: the four ARMOR ones take
        // 10–13, feather falling 14, soul speed 19 and binding curse 24.
        assertEquals("\u00A7rbinding curse", slot(24).getItemMeta().getDisplayName());
    }

    @Test
    void buildPutsACopyIntoTheInventory() throws Exception {
        start(CLOSED_PORT);
        design("diamond_sword");
        rename("Blade");
        // Slot 40 of the main menu gives Steve the item and closes the menu.
        click(steve, 40);
        assertNull(title());
        command(steve, "itemdesigner");
        rename("Other");
        // The slot-0 item keeps the first name, so a copy was given and later renames leave it
        // alone.
        assertEquals("\u00A7rBlade", steve.getInventory().getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    void leavingDropsThePendingPrompt() throws Exception {
        start(CLOSED_PORT);
        design("stick");
        click(steve, 29);
        server.getPluginManager().callEvent(new PlayerQuitEvent(steve));
        // Quitting drops the waiting rename, so the chat line is not taken and the event stays
        // uncancelled.
        assertFalse(chat(steve, "hello"));
        command(steve, "itemdesigner");
        click(steve, 29);
        server.getPluginManager().callEvent(new PlayerKickEvent(steve));
        // Kicking drops it the same way; the session itself survives, as the bare command reopens
        // it unnamed.
        assertFalse(chat(steve, "hello again"));
        command(steve, "itemdesigner");
        assertFalse(slot(13).getItemMeta().hasDisplayName());
    }

    @Test
    void menusShowTheFillerAndCancelEveryClickInThem() throws Exception {
        start(CLOSED_PORT);
        design("stick");
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, slot(0).getType());
        assertTrue(click(steve, 0));
        assertTrue(click(steve, 13));
        // Slot 54 is expected to lie outside the menu, so that click is left alone.
        assertFalse(click(steve, 54));
        assertEquals(MENU, title());
    }

    /**
     * The messages that Steve and a player without permission get on joining when the update API
     * serves the given version.
     */
    private List<String> noticesFor(String version) throws Exception {
        // Port 0 lets the system choose a free port; the map serves the version for resource
        // 70506.
        HttpServer api = UpdateApi.start(0, Map.of("70506", version));
        try {
            start("http://127.0.0.1:" + api.getAddress().getPort() + "/legacy/update.php?resource=%d");
        } finally {
            // Stopping right after start works because start already ran the check.
            api.stop(0);
        }
        List<String> messages = new ArrayList<>(steve.getMessages());
        // Alex lacks permission; his join messages are added so that any notice he got would fail
        // the assertions.
        messages.addAll(join("Alex", false).getMessages());
        return messages;
    }

    @Test
    void permittedPlayersAreToldOfANewerVersion() throws Exception {
        assertEquals(List.of(NOTICE + "1.0.1"), noticesFor("1.0.1"));
    }

    @Test
    void noNoticeWhenTheVersionIsNotNewer() throws Exception {
        assertEquals(List.of(), noticesFor("1.0"));
        // 0.9.10 is older than 1.0 because the first part decides, 0 below 1, despite the larger
        // last part.
        assertEquals(List.of(), noticesFor("0.9.10"));
    }

    @Test
    void noNoticeWhenUpdateCheckIsOff() throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), "updateCheck: false\n");
        assertEquals(List.of(), noticesFor("2.0"));
    }

    @Test
    void noNoticeWhenTheCheckFailed() throws Exception {
        start(CLOSED_PORT);
        assertNull(UpdateChecker.get().getLastResult());
        assertEquals(List.of(), steve.getMessages());
    }
}
