/*
 * Runs the rogueplayers plug-in end to end through org.bukkit.Server. start writes a config into
 * an empty temporary server folder, creates a Server whose output goes into the out buffer, loads
 * the plug-in through the test class loader and joins Alice and Bob. type feeds console lines such
 * as "hit Alice Bob" or "rogue makerogue Alice", and seconds advances the scheduler twenty ticks
 * per second. rogue fetches the plug-in's record for a player, and printed searches all output
 * written so far. Assertions check that record's fields and the captured chat and console lines.
 */
package io.github.drarira.rogueplayers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// each test loads the plug-in from its plugin.yml into a stand-in server, as the start does, and types console lines
class rogueplayersTest {
    /**
     * JUnit gives each test its own empty directory, so no config.yml from an earlier test is
     * present.
     */
    @TempDir
    File folder;
    /**
     * Every line the server prints builds up here for the whole test, with player messages
     * prefixed "to Name: ". printed therefore matches anything said earlier unless out.reset()
     * clears it.
     */
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    // the bundled config.yml, each setting such as "enabled: 1" taking the place of its key's line
    void start(String... settings) throws Exception {
        String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
        for (String setting : settings) {
            // The text before the first colon becomes a regex matched anywhere in the file, and
            // ".*" stops at the line end. So "enabled: 1" replaces whatever follows "enabled:" on
            // that line and leaves the other lines alone.
            config = config.replaceAll(setting.split(":")[0] + ":.*", setting);
        }
        File data = new File(folder, "plugins/rogueplayers");
        data.mkdirs();
        // The file is written before load, so it already exists when the plug-in enables and these
        // settings are the ones it reads.
        Files.writeString(new File(data, "config.yml").toPath(), config);
        // A static field keeps its value across tests in the same JVM, so it is reset before each
        // load.
        rogueplayers.debugCommands = false;
        // Constructing a Server also makes it the one Bukkit.getServer returns, so plug-in code
        // reaches this instance. Autoflush sends each println straight into out.
        server = new Server(folder, new PrintStream(out, true));
        server.load(getClass().getClassLoader());
        // Every test starts with these two players online.
        type("join Alice", "join Bob");
    }

    void type(String... lines) throws Exception {
        for (String line : lines) {
            server.console(line);
        }
    }

    void seconds(int seconds) {
        // Twenty ticks per second, so seconds(5) runs 100 ticks and every task timer due in that
        // span.
        for (int i = 0; i < seconds * 20; i++) {
            server.tick();
        }
    }

    roguePlayer rogue(String name) {
        // getPlayer ignores case but needs the whole name.
        return rogueplayers.getInstance().getRoguePlayer(server.getPlayer(name));
    }

    boolean printed(String text) {
        return out.toString().contains(text);
    }

    @Test
    void enablingWritesTheConfig() throws Exception {
        // Nothing is written to the folder first, so the config checked here is the one the
        // plug-in creates itself on enable.
        new Server(folder, System.out).load(getClass().getClassLoader());
        assertTrue(Files.readString(new File(folder, "plugins/rogueplayers/config.yml").toPath()).contains("damagesForRogue: 3"));
    }

    @Test
    void joiningPlayerIsRegistered() throws Exception {
        start();
        assertEquals(server.getPlayer("Alice"), rogue("Alice").getPlayer());
        // Three hits make Alice rogue, and quitting and rejoining keeps that state. The record
        // count stays at two, the record points to the new Player, and list shows her on the
        // Rogues team with a below-name Cooldown of 10.
        type("hit Alice Bob", "hit Alice Bob", "hit Alice Bob", "quit Alice", "join Alice", "list");
        assertEquals(server.getPlayer("Alice"), rogue("Alice").getPlayer());
        assertTrue(rogue("Alice").isRogue());
        assertEquals(2, rogueplayers.getInstance().getRoguePlayers().size());
        assertTrue(printed("Alice team Rogues Cooldown 10"));
    }

    @Test
    void hitsMakeTheDamagerRogueAndHittingARogueHoldsItsCountdown() throws Exception {
        start();
        // Two hits leave Alice normal and the third turns her rogue. Bob's hit back on a rogue
        // does not make him rogue.
        type("hit Alice Bob", "hit Alice Bob");
        assertFalse(rogue("Alice").isRogue());
        type("hit Alice Bob", "hit Bob Alice");
        assertTrue(rogue("Alice").isRogue());
        assertFalse(rogue("Bob").isRogue());
        // With the default config no going-rogue broadcast appears.
        assertFalse(printed("A player has gone rogue!"));
        // The countdown still reads 10 after five seconds and first drops to 9 after the sixth.
        seconds(5);
        assertEquals(10, rogue("Alice").getCooldown());
        seconds(1);
        assertEquals(9, rogue("Alice").getCooldown());
    }

    @Test
    void countdownFallsThenTheRankThenTheRogueEnds() throws Exception {
        // rankup gives rank 2, whose countdown starts at 40: it reads 39 after one second. After
        // 41 seconds in all the rank falls to 1 with a fresh 10, and by 52 seconds Alice is no
        // longer rogue.
        start("allowDebugCommands: 1", "enabled: 1");
        type("rogue rankup Alice");
        assertEquals(2, rogue("Alice").getRank());
        seconds(1);
        assertEquals(39, rogue("Alice").getCooldown());
        seconds(40);
        assertEquals(1, rogue("Alice").getRank());
        assertEquals(10, rogue("Alice").getCooldown());
        seconds(11);
        assertFalse(rogue("Alice").isRogue());
        // The "[Server]" prefix matches the format the server's say command gives a console
        // sender. The "is no longer rogue" line carries no prefix.
        assertTrue(printed("to Bob: [Server] A player has gone rogue!"));
        assertTrue(printed("to Bob: [Server] A rogue has lost a rank!"));
        assertTrue(printed("to Bob: Alice is no longer rogue!"));
        assertTrue(printed("to Bob: [Server] A player is no longer rogue!"));
    }

    @Test
    void commandsRunAsThePlayerAndNoBroadcastWhenDisabled() throws Exception {
        // With executeCommandAsPlayer on, the lines carry "[Alice]", the form say gives Alice as
        // sender. With enableBroadcastMessages at 0, the unprefixed line is never sent.
        start("allowDebugCommands: 1", "enabled: 1", "executeCommandAsPlayer: 1", "enableBroadcastMessages: 0");
        type("rogue makerogue Alice");
        seconds(11);
        assertFalse(rogue("Alice").isRogue());
        assertTrue(printed("to Bob: [Alice] A player has gone rogue!"));
        assertTrue(printed("to Bob: [Alice] A player is no longer rogue!"));
        assertFalse(printed("Alice is no longer rogue!"));
    }

    @Test
    void rogueChatLineStartsWithItsCountdown() throws Exception {
        start();
        type("hit Alice Bob", "hit Alice Bob", "hit Alice Bob", "chat Alice hi");
        // A rogue's chat line puts "[ROGUE 10s]" before the display name.
        assertTrue(printed("to Bob: [ROGUE 10s]Alice: hi"));
    }

    @Test
    void debugCommandsAreRefusedWhileDisabled() throws Exception {
        start();
        type("rogue makerogue Alice");
        assertFalse(rogue("Alice").isRogue());
        // Debug commands are off in the default config, and the refusal leaves Alice unchanged.
        assertTrue(printed("This command has been disabled by the server admin"));
    }

    @Test
    void debugCommandsRun() throws Exception {
        start("allowDebugCommands: 1");
        // A bare "rogue" makes the command return false, so the server prints the usage from
        // plugin.yml. An unknown name gives an error, and so does a console damageplayer with one
        // name.
        type("rogue help", "rogue about", "rogue", "rogue makerogue Zed", "rogue damageplayer Alice");
        // Bob sending the command three times counts as three hits by Bob, which makes him rogue.
        type("chat Bob /rogue damageplayer Alice", "chat Bob /rogue damageplayer Alice", "chat Bob /rogue damageplayer Alice");
        type("rogue makerogue Alice", "rogue rankup Alice", "rogue info Alice");
        assertTrue(printed("Rogue debug commands help:"));
        assertTrue(printed("This plugin was made by"));
        assertTrue(printed("/rogue [help|about|makerogue|damageplayer|info|rankup] (arguments)"));
        assertTrue(printed("Error: Zed is not a valid player."));
        assertTrue(printed("Error: Sorry, you are not a player."));
        assertTrue(rogue("Bob").isRogue());
        assertEquals(2, rogue("Alice").getRank());
        assertTrue(printed("Rank: 2"));
    }

    @Test
    void goingRogueJoinsTheRoguesTeamUntilItEnds() throws Exception {
        start("allowDebugCommands: 1");
        // Carol joins with display name Caz, but list goes by name, so her team entry still shows
        // under Carol.
        type("join Carol Caz", "rogue makerogue Alice", "rogue makerogue Carol", "list");
        assertTrue(printed("Alice team Rogues Cooldown 10"));
        assertTrue(printed("Carol team Rogues Cooldown 10"));
        // After eleven seconds both countdowns of 10 have run out, and no one is left on the
        // Rogues team.
        seconds(11);
        out.reset();
        type("list");
        assertFalse(printed("Rogues"));
    }

    @Test
    void killingCountsOnlyPlayersWhoAreNotRogue() throws Exception {
        start();
        // Alice's two kills of a non-rogue Bob make her rogue at rank 2. Bob's kill of the rogue
        // Alice adds nothing to his record.
        type("kill Alice Bob", "kill Alice Bob", "kill Bob Alice");
        assertTrue(rogue("Alice").isRogue());
        assertEquals(2, rogue("Alice").getKills());
        assertEquals(2, rogue("Alice").getRank());
        assertEquals(0, rogue("Bob").getKills());
        assertEquals(0, rogue("Bob").getRank());
    }

    @Test
    void consoleDamageplayerCountsTheFirstPlayerAsTheDamager() throws Exception {
        start("allowDebugCommands: 1");
        // With two names, the first counts as the damager: three hits make Alice rogue, and Bob's
        // damages stay at 0.
        type("rogue damageplayer Alice Bob", "rogue damageplayer Alice Bob", "rogue damageplayer Alice Bob");
        assertTrue(rogue("Alice").isRogue());
        assertFalse(rogue("Bob").isRogue());
        assertEquals(0, rogue("Bob").damages);
    }
}
