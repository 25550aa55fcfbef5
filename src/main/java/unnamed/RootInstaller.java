package unnamed;

/**
 * The root install: installs an APK through su and gives back the installer's exit code.
 */
public final class RootInstaller {

    public static int execExitCode(String apkPath) {
        // The path is quoted so that spaces stay within one argument.
        return ShellExecutor.exec("pm install -r ", true, PathEncoder.encode(apkPath)).count;
    }
}
