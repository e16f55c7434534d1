// Stand-in for Fabric Loader's Environment annotation (host: Fabric Loader): marks client-only code.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
