// Stand-in for Fabric Loader's EnvType (host: Fabric Loader).
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
