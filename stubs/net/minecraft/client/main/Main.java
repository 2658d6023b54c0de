// Stand-in for the game: runs the mod's entrypoints as Fabric's hooks in the game do, then plays
// one line of standard input at a time (see README) until its end, as the window being closed.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_8113;

public class Main {
    private static final FabricClientCommandSource CHAT = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            // Feedback goes to standard output as coloured text instead of the chat HUD.
            System.out.println(message.toColoredString(0xFFFFFF));
        }

        @Override
        public void sendError(class_2561 message) {
            System.out.println(message.toColoredString(0xFF5555));
        }
    };

    public static void main(String[] args) throws IOException {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        List<ModMenuApi> modMenus = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Passes null as the registry access, where Fabric API gives command registrations a real
        // CommandRegistryAccess.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);

        class_310 client = class_310.method_1551();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split(" +", 5);
            try {
                switch (words[0]) {
                    case "join" -> {
                        client.field_1687 = new class_638();
                        // The network handler and packet sender are null, unlike Fabric API, which
                        // passes the live ones to JOIN listeners.
                        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
                    }
                    case "disconnect" -> {
                        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
                        client.field_1687 = null;
                    }
                    case "player" -> client.field_1687.method_18456().add(new class_1657(words[1],
                            Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                    case "display" -> System.out.println(new class_8113.class_8123(Double.parseDouble(words[1]),
                            Double.parseDouble(words[2]), Double.parseDouble(words[3]), class_2561.method_43470(words[4]))
                            .getText().toColoredString(0xFFFFFF));
                    case "config" -> {
                        // Opens the config screen with a null parent, where Mod Menu passes the
                        // screen it was opened from.
                        client.method_1507(modMenus.get(0).getModConfigScreenFactory().create(null));
                        printScreen(client.field_1755);
                    }
                    case "click" -> {
                        ((class_4185) client.field_1755.method_25396().get(Integer.parseInt(words[1]) - 1)).method_25306();
                        printScreen(client.field_1755);
                    }
                    case "esc" -> {
                        client.field_1755.method_25419();
                        printScreen(client.field_1755);
                    }
                    case "" -> { }
                    default -> {
                        if (!line.startsWith("/")) {
                            throw new IllegalArgumentException("Unknown input: " + line);
                        }
                        dispatcher.execute(line.substring(1), CHAT);
                    }
                }
            } catch (Exception e) {
                CHAT.sendError(class_2561.method_43470(e.getMessage() != null ? e.getMessage() : e.toString()));
            }
        }
    }

    private static void printScreen(class_437 screen) {
        if (screen == null) {
            System.out.println("(no screen open)");
            return;
        }
        screen.method_25394(new class_332(), 0, 0, 0);
        List<Object> buttons = screen.method_25396();
        for (int i = 0; i < buttons.size(); i++) {
            System.out.println("[" + (i + 1) + "] " + ((class_4185) buttons.get(i)).method_25369().toColoredString(0xFFFFFF));
        }
    }
}
