package cn.pelvimex.framework.boot.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * STAND-IN for a MongoDB server, which this machine does not have: an in-memory server
 * (mongo-java-server) speaking MongoDB's wire protocol on 127.0.0.1:27017, or on the port given as
 * the first argument. It keeps nothing on disk and runs until it is stopped.
 */
public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
        System.out.println("Mongo stand-in listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
