package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.scottyab.rootbeer.RootBeerNative;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Detects rooted devices.
 * Uses multiple detection methods including package manager checks,
 * file system checks, native root detection, and build tag checks.
 */
public class RootDetector {

    /**
     * Application context, used for checking installed packages.
     */
    public final Context context;

    /**
     * @param context the application context
     */
    public RootDetector(Context context) {
        this.context = context;
    }

    /**
     * @return true if the native root check library could be loaded
     */
    public boolean isRootedNative() {
        return new RootBeerNative().wasNativeLibraryLoaded();
    }

    /**
     * Checks for a file with the given name in the known binary paths.
     *
     * @param binaryName the name of the binary file to check
     * @return true if the binary is found in any of the paths, otherwise false
     */
    public boolean hasFileInPaths(String binaryName) {
        String[] paths = RootConstants.getBinaryPaths();
        boolean found = false;
        for (String path : paths) {
            File file = new File(path, binaryName);
            if (file.exists()) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Looks in the command output for a key followed by its flagged value in brackets.
     *
     * @return true if any flagged key/value pair is found, otherwise false
     */
    public boolean hasFlaggedSetting() {
        Map<String, String> flags = new HashMap<>();
        String key1 = StringDecoder.decode("");
        String value1 = "1";
        flags.put(key1, value1);
        String key2 = StringDecoder.decode("");
        String value2 = "0";
        flags.put(key2, value2);
        boolean found = false;
        String[] commands = readSettingLines();
        if (commands == null) {
            return false;
        }
        for (String command : commands) {
            for (String bit : flags.keySet()) {
                if (command.contains(bit) && command.contains("[" + flags.get(bit) + "]")) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * @return true if the extra binary is found in any of the known paths, otherwise false
     */
    public boolean hasExtraBinaryFile() {
        String search = StringDecoder.decode("");
        return hasFileInPaths(search);
    }

    public boolean hasSuspiciousMountEntry() {
        String[] result = readCommandLines();
        if (result == null) {
            return false;
        }
        boolean found = false;
        for (String outputLine : result) {
            String[] splittedLine = outputLine.split(" ");
            if (splittedLine.length >= 6) {
                String mountPoint = splittedLine[2];
                String permission = splittedLine[5];
                String[] searchKeys = RootConstants.SYSTEM_PATHS;
                for (String check : searchKeys) {
                    if (mountPoint.equalsIgnoreCase(check)) {
                        permission = permission.replace("(", "");
                        permission = permission.replace(")", "");
                        String[] splittedPermission = permission.split(",");
                        for (String bit : splittedPermission) {
                            if (bit.equalsIgnoreCase("")) {
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * Uses the native check on the known binary paths, if the native library is loaded.
     */
    public boolean hasRootBinaryNative() {
        if (!this.isRootedNative()) {
            return false;
        }
        String[] inputPaths = RootConstants.getBinaryPaths();
        String[] paths = new String[inputPaths.length];
        int i = 0;
        for (String inputPath : inputPaths) {
            paths[i] = inputPath + RootConstants.BINARY_NAME;
            i++;
        }
        boolean result = false;
        RootBeerNative rootbeer = new RootBeerNative();
        try {
            rootbeer.setLogDebugMessages(false);
            int found = rootbeer.checkForRoot(paths);
            if (found > 0) {
                result = true;
            }
        } catch (UnsatisfiedLinkError e) {
        }
        return result;
    }

    /**
     * Runs a lookup command for the binary name.
     *
     * @return true if the command prints any output, otherwise false
     */
    public boolean commandFindsBinary() {
        boolean result = false;
        String command = StringDecoder.decode("");
        String arg = RootConstants.BINARY_NAME;
        Process process = null;
        try {
            String[] cmd = {command, arg};
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                result = true;
            }
            return result;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public boolean hasRootAppPackages() {
        return hasRootAppPackagesWith(null);
    }

    public boolean hasRootAppPackagesWith(String[] additionalPackageArray) {
        List<String> a = new ArrayList<>();
        String[] b = RootConstants.ROOT_APP_PACKAGES;
        List<String> c = Arrays.asList(b);
        a.addAll(c);

        String[] rootAppPackages = additionalPackageArray;
        if (rootAppPackages != null && rootAppPackages.length > 0) {
            List<String> d = Arrays.asList(rootAppPackages);
            a.addAll(d);
        }

        return this.hasAnyPackageInstalled(a);
    }

    public boolean hasRootPackages() {
        return hasRootPackagesWith(null);
    }

    public boolean hasRootPackagesWith(String[] additionalPackageArray) {
        List<String> a = new ArrayList<>();
        String[] b = RootConstants.ROOT_PACKAGES;
        List<String> c = Arrays.asList(b);
        a.addAll(c);

        String[] rootPackages = additionalPackageArray;
        if (rootPackages != null && rootPackages.length > 0) {
            List<String> d = Arrays.asList(rootPackages);
            a.addAll(d);
        }

        return hasAnyPackageInstalled(a);
    }

    /**
     * Checks whether the build tags contain a suspicious marker.
     */
    public boolean hasSuspiciousBuildTags() {
        String s = Build.TAGS;
        if (s == null) {
            return false;
        }
        String a = StringDecoder.decode("");
        return s.contains(a);
    }

    /**
     * @param additionalPackages the packages to check
     * @return true if any of the packages in the list are installed, otherwise false
     */
    public final boolean hasAnyPackageInstalled(List<String> additionalPackages) {
        PackageManager pm = this.context.getPackageManager();
        boolean notFound = false;
        for (String pkg : additionalPackages) {
            try {
                pm.getPackageInfo(pkg, 0);
                notFound = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        boolean packageNotFound = notFound;
        return packageNotFound;
    }

    /**
     * Runs all above checks and returns true if at least one indicates the device is rooted.
     *
     * @return true if root access is detected, otherwise false
     */
    public boolean checkAllRootIndicators() {
        boolean isRooted = hasRootPackages() || hasRootAppPackages() || hasFileInPaths(RootConstants.BINARY_NAME)
                || hasFlaggedSetting() || hasSuspiciousMountEntry() || hasSuspiciousBuildTags() || commandFindsBinary()
                || hasRootBinaryNative() || hasExtraBinaryFile();
        return isRooted;
    }

    /**
     * @return true if root access is detected (using all the above checks), otherwise false
     */
    public boolean isRooted() {
        return checkAllRootIndicators();
    }

    /**
     * @return the output lines of the command, or null if it could not be read
     */
    public final String[] readCommandLines() {
        try {
            String[] arrayOfString;
            Process p = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStream is = p.getInputStream();
            if (is == null) {
                arrayOfString = null;
                return arrayOfString;
            }
            Scanner s = new Scanner(is).useDelimiter("");
            String data = s.next();
            String[] arrayOfString1 = data.split("\n");
            return arrayOfString1;
        } catch (IOException | NoSuchElementException e) {
            return null;
        }
    }

    /**
     * @return the output lines of the command, or null if it could not be read
     */
    public final String[] readSettingLines() {
        try {
            String[] arrayOfString;
            Process p = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStream is = p.getInputStream();
            if (is == null) {
                arrayOfString = null;
                return arrayOfString;
            }
            Scanner s = new Scanner(is).useDelimiter("");
            String data = s.next();
            String[] arrayOfString1 = data.split("\n");
            return arrayOfString1;
        } catch (IOException | NoSuchElementException e) {
            return null;
        }
    }
}
