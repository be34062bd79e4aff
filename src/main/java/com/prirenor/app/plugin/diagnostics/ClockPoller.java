/*
 * Collects independent helpers that print "Hello", compare a starting clock reading with later
 * readings and print one of three verdicts, return the current time as a new Date, and raise a
 * RuntimeException that wraps a checked failure. None of the methods keeps state or calls another,
 * so they can run in any order and any number of times. Callers of the throwing methods must
 * expect an unchecked exception every time.
 */
package com.prirenor.app.plugin.diagnostics;

import java.util.Date;

public class ClockPoller {
    /**
     * This is a static method whose args parameter goes unused, so any array, including null,
     * gives the same single line of output.
     */
    public static void announceHello(String[] args) {
        System.out.println("Hello");
    }

    public static void broadcastHello(String[] args) {
        System.out.println("Hello");
    }

    public static void presentHello(String[] args) {
        System.out.println("Hello");
    }

    public static void reportHello(String[] args) {
        System.out.println("Hello");
    }

    public static void displayGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The checked Exception cannot escape as it is, so the catch wraps it in a RuntimeException.
     * The method always exits by throwing.
     */
    void throwOuter() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Trace with readings 1000, 1000, 1001: the first test fails because 1000 is not below 1000.
     * The equality test then reads 1001, so "moving forward" prints even though the second reading
     * matched t0.
     */
    void pollClock() {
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
     * Returns a new Date taken from the clock at the moment of the call.
     */
    Date provideDate() {
        return new Date();
    }

    void checkClockRate() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void clockDelta() {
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
     * This does the same as throwOuter: the thrown RuntimeException carries the original
     * Exception, with its "Failed" message, as its cause.
     */
    void throwInner() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    Date produceDate() {
        return new Date();
    }
    Date makeDate() {
        return new Date();
    }

    void clockTick() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void clockSkew() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date buildDate() {
        return new Date();
    }
    void clockPulse() {
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void clockMark() {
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
     * Runs ten empty iterations and leaves no result or side effect.
     */
    void spinRound() {
        for (int i = 0; i < 10; i++) {
        }
    }
    void idleRound() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
