/*
 * The start command's entry (see README): starts the league server stand-in and the app from its
 * launcher activity in Robolectric, waits out the splash, prints each screen, then takes a person's
 * taps from standard input, one per line:
 *   tap <id or text> | type <id> <text> | choose <id> <position> | drag <id> <dy> | back | home | photo | cancel
 *   | wait <seconds> | show | quit
 */
package com.pelvania.host;

import android.content.Intent;

import com.pelvania.StartActivity;
import com.pelvania.stub.LeagueServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * main runs this class as a JUnit test through JUnitCore so that run() gets Robolectric's Android,
 * prints each failure's trace and exits 1 on failure. A command that throws a RuntimeException
 * prints "! " and its message, and the loop goes on. An unknown word prints the usage without the
 * screen. The server stops in finally even when run() throws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.SCREEN)
public class AppHost {
    /**
     * A tall phone screen, so that a whole page shows at once.
     */
    public static final String SCREEN = "w400dp-h1600dp";


    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        LeagueServer server = LeagueServer.start();
        try {
            Host host = new Host(server);
            host.start(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            print(host);
            host.waitFor(() -> !(host.current() instanceof StartActivity));
            host.settle();
            print(host);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                String[] words = line.trim().split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "tap":
                            host.tap(line.trim().substring(4).trim());
                            break;
                        case "type":
                            host.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "choose":
                            host.choose(words[1], Integer.parseInt(words[2]));
                            break;
                        case "drag":
                            host.drag(words[1], Float.parseFloat(words[2]));
                            break;
                        case "back":
                            host.back();
                            break;
                        case "home":
                            host.home();
                            break;
                        case "photo":
                            host.photo();
                            break;
                        case "cancel":
                            host.cancel();
                            break;
                        case "wait":
                            long end = System.currentTimeMillis() + (long) (Double.parseDouble(words[1]) * 1000);
                            host.waitFor(() -> System.currentTimeMillis() >= end);
                            break;
                        case "show":
                        case "":
                            break;
                        default:
                            System.out.println("? tap <id or text> | type <id> <text> | choose <id> <position> | drag <id> <dy> | back | home | photo | cancel | wait <s> | show | quit");
                            continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e.getMessage());
                }
                print(host);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Host host) {
        for (String toast : host.takeToasts()) {
            System.out.println("(toast) " + toast);
        }
        if (host.current() != null) {
            System.out.print(host.screen());
        }
        System.out.flush();
    }
}
