// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    Style getStyle();

    List<Component> getSiblings();

    String getString();
}
