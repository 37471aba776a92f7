/*
 * Checks that exactly three key mappings are registered, in the order open menu, quick pin, toggle
 * waypoints. It also checks that the en_us lang file read from the test classpath has an entry for
 * each mapping's name and its category's key.
 */
package com.galdezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
    @Test
    void theThreeKeysAreRegisteredUnderNamesTheLangFileNames() throws Exception {
        byte[] bytes = getClass().getResourceAsStream("/assets/galdezo/lang/en_us.json").readAllBytes();
        JsonObject lang = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(List.of("key.galdezo.open_menu", "key.galdezo.quick_pin", "key.galdezo.toggle_waypoints"),
                KeyMapping.ALL.stream().map(KeyMapping::getName).toList());
        for (KeyMapping key : KeyMapping.ALL) {
            assertTrue(lang.has(key.getName()), key.getName());
            assertTrue(lang.has(key.getCategory().key()), key.getCategory().key());
        }
    }
}
