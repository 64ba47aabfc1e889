// Stand-in for Forge 47's net.minecraftforge.network.NetworkEvent (host replacement).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private boolean packetHandled;

        public Context(NetworkDirection direction) { this.direction = direction; }

        /**
         * Runs the work at once on the calling thread, where Forge schedules it on the main
         * thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
