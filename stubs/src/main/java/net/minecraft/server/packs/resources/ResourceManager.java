// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager (host replacement).
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManager extends ResourceProvider {}
