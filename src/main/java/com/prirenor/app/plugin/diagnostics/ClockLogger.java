/*
 * Holds standalone diagnostic helpers that print a fixed greeting, take successive readings of
 * System.currentTimeMillis and print which way the clock seemed to move, return fresh Date
 * objects, and turn a checked Exception into an unchecked one. The class has no fields and no
 * method calls another, so there is no shared state and no required call order. Every method can
 * be called alone, and the static ones need no instance.
 */
package com.prirenor.app.plugin.diagnostics;

import java.util.Date;

public class ClockLogger {
    /**
     * The signature looks like main, but args is never read, so null, empty or full arrays all
     * print the same "Hello" line.
     */
    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void outputHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * This method never returns normally. The checked Exception is caught at once and rethrown as
     * the cause of a RuntimeException, so callers need no throws clause and can reach the "Failed"
     * message through getCause.
     */
    void throwRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wrapError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * t0 is the first reading, and each condition below takes a reading of its own. The equality
     * test therefore compares t0 with a third sample, not with the one the first test saw.
     */
    void observeClock() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Each call builds a new Date holding the current time to the millisecond, so callers can
     * change the result without affecting other calls.
     */
    Date fetchDate() {
        return new Date();
    }

    void recordClock() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logClock() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date loadDate() {
        return new Date();
    }

    void stampClock() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void forwardError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void signalError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date readDate() {
        return new Date();
    }

    void traceClock() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The loop counts i from 0 to 9 with an empty body, and the method returns nothing.
     */
    void pauseLong() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void delayLong() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleLong() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void snoozeLong() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void dwellLong() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
