// Stand-in for Fabric API's FabricClientCommandSource (Fabric API is not served here): who ran a client
// command; its feedback goes to the chat, here standard output.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    public void sendFeedback(Component message) {
        System.out.println("[chat] " + message.getString());
    }
}
