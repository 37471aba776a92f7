// Stand-in for the Fabric loader's ClientModInitializer (the loader is not served here): a mod's client entry point.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
