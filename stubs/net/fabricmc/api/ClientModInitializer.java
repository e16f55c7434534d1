// Stand-in for Fabric Loader's client entrypoint type (host: Fabric Loader).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
