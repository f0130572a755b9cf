/*
 * Runs the billboard host as one JUnit test under AppStartRunner. Before the class, it starts the
 * local servers and reads the -Dargs tokens, putting settings into the shared fields of
 * BillboardJobs and keeping every other token as a command. The single test then hands each
 * command, in the order given, to BillboardJobs.run. After the class, the servers close.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.host.AppStartRunner;
import ir.tapsell.mediation.host.HostLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The billboard renderer's example host (README): the app starts (the SDK through its manifest),
 * then the host starts and drives the billboard core as its adapter does (BillboardJobs) and
 * prints each result.
 * <p>
 * Input (-Dargs): settings {@code appId=ID} (the Tapsell network's app id), {@code billboard.KEY=JSON} (the billboard's stored config), {@code server.KEY=JSON}
 * (the config the server's config fetch gives), {@code ads=N} (ads the serve server has left);
 * commands: see {@link BillboardJobs#run}.
 */
@RunWith(AppStartRunner.class)
public class BillboardHost {
    /**
     * Filled by settings() before the test runs, in token order. Any token that isn't a setting
     * lands here, such as start or load=banner:z1.
     */
    static final List<String> commands = new ArrayList<>();

    @BeforeClass
    public static void settings() throws Exception {
        BillboardJobs.servers();
        // Tokens are split on runs of whitespace, and with no -Dargs the only command is start.
        for (String token : System.getProperty("args", "start").trim().split("\\s+")) {
            int eq = token.indexOf('=');
            String value = token.substring(eq + 1);
            if (token.startsWith("appId=")) {
                BillboardJobs.appId = value;
            } else if (token.startsWith("billboard.")) {
                // The value is wrapped as {"v":VALUE} and read back, so it keeps its JSON type.
                // For example, billboard.limit=5 stores the number 5 under limit, a quoted value
                // stores a string, and an object stays an object.
                BillboardJobs.settings.put(token.substring(10, eq), new JSONObject("{\"v\":" + value + "}").get("v"));
            } else if (token.startsWith("server.")) {
                BillboardJobs.serverConfig.put(token.substring(7, eq), new JSONObject("{\"v\":" + value + "}").get("v"));
            } else if (token.startsWith("ads=")) {
                BillboardJobs.adsLeft = Integer.parseInt(value);
            } else if (!token.isEmpty()) {
                commands.add(token);
            }
        }
        // The log prints only when the system property billboard.log is true.
        HostLog.print = Boolean.getBoolean("billboard.log");
    }

    @AfterClass
    public static void stop() {
        HostLog.print = false;
        // Logging is switched off first, then the servers close.
        BillboardJobs.close();
    }

    @Test
    public void run() throws Exception {
        for (String command : commands) {
            System.out.println("[host] " + command);
            BillboardJobs.run(command);
        }
    }
}
