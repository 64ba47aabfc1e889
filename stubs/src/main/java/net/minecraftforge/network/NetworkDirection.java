// Stand-in for Forge 47's net.minecraftforge.network.NetworkDirection (host replacement).
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
