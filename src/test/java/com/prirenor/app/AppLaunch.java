/*
 * Runs a scripted session against the app in a Robolectric JVM. play starts the local object
 * store, the Dart side with MainActivity, the phone's other apps and the flurry host, then reads
 * the calls file line by line. Each line goes to one of four places: OtherApps for lines with !,
 * host for host steps, FlurryHost for flurry jobs, or DartSide.call for a channel method. After
 * each line it lets the main looper run and drains and prints what queued up.
 */
package com.prirenor.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.bridge.FileUtils;

import com.aliyun.oss.server.LocalOss;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launch example: starts the app under Robolectric and plays a calls file, one call a line:
 * {@code <channel> <method> <JSON arguments>} (blank lines and lines starting with # are skipped).
 * {@code $MEDIA} in a line stands for the address of the MediaServer it starts on this machine.
 * In a line, ${files} and ${cache} stand for the app's files and cache dirs. Lines of the channel
 * "host" do the host's part instead: {@code host file PATH BYTES} and {@code host image PATH WIDTH
 * HEIGHT} (PNG or JPEG by the name, random pixels) make input files; {@code host background} and
 * {@code host foreground} send the app to the background (home) and bring it back.
 * Lines starting with ! are the phone's part too (OtherApps.run: install or remove other apps,
 * make files, set the Douyin app's answer). It prints the channels the plugins registered, each
 * reply, each call a plugin makes back and each activity the app started. Lines of the channel
 * "flurry" call the SDK layer's jobs through the flurry plug-in's adapter as the SDK host does
 * ({@code flurry <job> <JSON array of arguments>}, {@code flurry lifecycle} pauses and resumes
 * the activity, {@code flurry host-<step>} does the host's analytics steps: FlurryHost.hostStep);
 * what reaches the host's listeners is printed (FlurryHost).
 * Run: mvn -q test -Dtest=AppLaunch -Dcalls=src/test/java/com/prirenor/app/example.calls
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    /**
     * Without the calls system property the test only checks that everything starts. With it,
     * every line is played in order against the same activity, so state from earlier lines carries
     * into later ones.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void play() throws Exception {
        // The object store the ali_oss calls point at, and the files they upload.
        startLocalOss();
        // DartSide comes first because it builds MainActivity, which FlurryHost needs.
        DartSide dart = new DartSide();
        OtherApps apps = new OtherApps();
        // The SDK host's part: it inits the flurry plug-in with the activity and its listeners.
        FlurryHost flurry = new FlurryHost(dart.activity).start();
        System.out.println("started " + dart.activity.getApplication().getClass().getName()
                + " and " + dart.activity.getClass().getName());
        System.out.println("channels: " + dart.messenger.getChannels());
        com.example.media_util.MediaHost.prepare();
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(calls));
                MediaServer media = MediaServer.start()) {
            for (String line; (line = in.readLine()) != null; ) {
                // $MEDIA is replaced before the comment check and before the echo, so the printed
                // line shows the real address.
                line = line.trim().replace("$MEDIA", media.url());
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // The dir placeholders are replaced only after the echo, so the printed line keeps
                // ${files} and ${cache} while the call gets the real paths.
                line = line.replace("${files}", dart.activity.getFilesDir().getPath())
                        .replace("${cache}", dart.activity.getCacheDir().getPath());
                if (line.startsWith("!")) {
                    apps.run(line.substring(1).trim());
                    continue;
                }
                // A limit of 3 keeps JSON arguments whole even when they hold spaces. Every line
                // other than a host line needs at least a channel and a method, since parts[1] is
                // read.
                String[] parts = line.split("\\s+", 3);
                if ("host".equals(parts[0])) {
                    host(dart, line.split("\\s+"));
                } else if ("flurry".equals(parts[0])) {
                    // Flurry jobs always take an argument list, so a missing JSON part becomes an
                    // empty list. The casts below need the JSON to be an array.
                    Object arguments = DartSide.fromJson(parts.length > 2 ? parts[2] : "[]");
                    if ("lifecycle".equals(parts[1])) {
                        flurry.pauseAndResume();
                        System.out.println("  done");
                    } else if (parts[1].startsWith("host-")) {
                        System.out.println("  " + DartSide.show(flurry.hostStep(parts[1].substring(5), (java.util.List<Object>) arguments)));
                    } else {
                        System.out.println("  " + DartSide.show(flurry.call(parts[1], (java.util.List<Object>) arguments)));
                    }
                } else {
                    // Here a missing JSON part gives fromJson the empty text, which returns null,
                    // so the method is called with null arguments.
                    Object arguments = DartSide.fromJson(parts.length > 2 ? parts[2] : "");
                    System.out.println("  " + dart.call(parts[0], parts[1], arguments));
                }
                // 50 ms of looper time lets work that a handler posts after its reply run before
                // the queues below are read.
                dart.idleFor(50);
                for (String screen : dart.runScreens()) {
                    System.out.println("  screen: " + screen);
                }
                // Both lists are filled from callbacks, so they are read and cleared under the
                // lock the callbacks take when adding. Clearing keeps each line's output to what
                // that line caused.
                synchronized (dart.received) {
                    for (String back : dart.received) {
                        System.out.println("  to Dart: " + back);
                    }
                    dart.received.clear();
                }
                synchronized (flurry.heard) {
                    for (String heard : flurry.heard) {
                        System.out.println("  flurry listener: " + heard);
                    }
                    flurry.heard.clear();
                }
                for (android.content.Intent started : apps.started()) {
                    System.out.println("  started: " + OtherApps.describe(started));
                }
            }
        }
    }

    /**
     * The store at http://127.0.0.1:18601 under target/local-oss (emptied) with bucket "uploads",
     * and the files example.calls uploads, made now under target/ali_oss: small.txt and big.bin
     * (120 KiB, over the 100 KiB resumable threshold). Not started when the port is taken.
     */
    private static void startLocalOss() {
        // Deleting the root first makes every run start with an empty store. If start throws, as
        // when the port is taken, the input files are not written either, since they share the
        // try.
        try {
            File root = new File("target/local-oss");
            FileUtils.deleteRecursive(root);
            LocalOss.start(18601, root).createBucket("uploads");
            File files = new File("target/ali_oss");
            files.mkdirs();
            Files.write(new File(files, "small.txt").toPath(), "a small upload\n".getBytes(StandardCharsets.UTF_8));
            byte[] big = new byte[120 * 1024];
            // A fixed seed makes big.bin the same bytes on every run, so the upload is repeatable.
            new Random(1).nextBytes(big);
            Files.write(new File(files, "big.bin").toPath(), big);
        } catch (IOException e) {
            System.out.println("local OSS not started: " + e);
        }
    }

    /**
     * Counts the files host file made during this test, to give each a later modification time.
     */
    private int made;

    /** The host's part of a calls file: input files, and the user leaving and coming back. */
    private void host(DartSide dart, String[] parts) throws Exception {
        switch (parts[1]) {
            case "file": {
                File file = new File(parts[2]);
                file.getParentFile().mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    // setLength makes a file of exactly BYTES bytes. On a new file the added
                    // bytes' content is not specified, and an existing longer file is cut down.
                    out.setLength(Long.parseLong(parts[3]));
                }
                // Files made later are newer, a second apart.
                file.setLastModified(1_600_000_000_000L + 1000L * ++made);
                System.out.println("  made " + file.length() + " bytes");
                break;
            }
            case "image": {
                File file = new File(parts[2]);
                file.getParentFile().mkdirs();
                int width = Integer.parseInt(parts[3]);
                int height = Integer.parseInt(parts[4]);
                // Written with the JDK's codecs, so the file is a real PNG or JPEG on any host.
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                // The seed depends only on the size, so two images of the same size get the same
                // pixels: 4 by 3 gives seed 127.
                Random random = new Random(width * 31 + height);
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        image.setRGB(x, y, random.nextInt());
                    }
                }
                // Any name not ending in .png, such as a.jpeg, is written as JPEG.
                javax.imageio.ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpg", file);
                System.out.println("  made " + file.length() + " bytes");
                break;
            }
            case "background":
                dart.controller.pause().stop();
                // The app counts as in the background once no activity has started for 700 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                System.out.println("  done");
                break;
            case "foreground":
                dart.controller.start().resume();
                System.out.println("  done");
                break;
            default:
                System.out.println("  unknown host step");
        }
    }
}
