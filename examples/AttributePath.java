/*
 * Builds a two-server domain in memory and reads three paths from it with
 * HierarchicalAttributesHelper. The last path cannot be answered by these classes, so its error
 * chain is printed instead.
 */
import com.raldaro.spotlight.util.ThrowableUtil;
import com.raldaro.spotlight.util.attributeHierarchy.HierarchicalAttributesHelper;

/**
 * Example: reads nested attributes through getters by a path such as "a.b[key].c", and prints
 * the messages of an exception chain. Usage: AttributePath
 */
public class AttributePath {
    public static class Domain {
        /**
         * Lists admin and managed1, which are the servers a path through servers reaches.
         */
        public Server[] getServers() { return new Server[] {getServer("admin"), getServer("managed1")}; }
        /**
         * Makes a new Server for whatever name is given; nothing is looked up.
         */
        public Server getServer(String name) { return new Server(name); }
    }

    public static class Server {
        private String name;
        Server(String name) { this.name = name; }
        public String getName() { return name; }
        /**
         * The admin server gets two ports, 7001 and 7002; every other name gets 8001.
         */
        public int[] getPorts() { return name.equals("admin") ? new int[] {7001, 7002} : new int[] {8001}; }
    }

    public static void main(String[] args) throws Exception {
        Domain d = new Domain();
        System.out.println(HierarchicalAttributesHelper.getAttribute(d, "servers.name"));
        System.out.println(HierarchicalAttributesHelper.getAttribute(d, "server[admin].ports.class.name"));
        try {
            // Server has no getState, so no getter matches state.
            HierarchicalAttributesHelper.getAttribute(d, "server[admin].state");
        } catch (Exception e) {
            System.out.println(ThrowableUtil.getFullMessage(new Exception("Cannot read the server state", e)));
        }
    }
}
