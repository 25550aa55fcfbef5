/*
 * Starts one su or sh process, writes each command with the prefix in front, then reads stdout to
 * its end before waiting for the exit status.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs command lines in one shell (su when asRoot) and gives back its exit code and output.
 */
public final class ShellExecutor {

    public static Accumulator exec(String prefix, boolean asRoot, String... commands) {
        Accumulator result = new Accumulator();
        // The code stays -1 if starting the shell, writing or waiting throws; any output read so
        // far is kept.
        result.count = -1;
        result.text = new StringBuffer();
        try {
            Process process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            DataOutputStream input = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // The prefix and the command are joined with no space, so the prefix must end with
                // one, as "pm install -r " does.
                input.write((prefix + command + "\n").getBytes("UTF-8"));
            }
            // Ending the session with exit lets the shell finish, so readLine reaches the end of
            // the stream and waitFor returns.
            input.writeBytes("exit\n");
            input.flush();
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = output.readLine()) != null) {
                result.text.append(line).append('\n');
            }
            result.count = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
