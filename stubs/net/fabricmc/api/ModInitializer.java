// Stand-in for Fabric Loader's main entrypoint type (host: Fabric Loader).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
