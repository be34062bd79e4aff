/*
 * Groups independent demo routines that keep no state. Static greeters print a fixed line, clock
 * checks compare successive System.currentTimeMillis readings, and factories return a fresh Date.
 * Other routines always throw an unchecked wrapper, and loops count with no effect. There are no
 * fields, so no method depends on another or on call order.
 */
package com.prirenor.app.plugin.demo;

import java.util.Date;

public class DateClockDemo {

    /**
     * Prints the same line whatever s holds, including null, since the argument is never read.
     */
    public static void sayHello(String[] s) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] s){
        System.out.println("Hello");
    }

    void checkClockProgress() {
        long earlierTime = System.currentTimeMillis();
        // Each branch condition calls currentTimeMillis again, so the equality test compares a
        // third reading against earlierTime. With readings 1000, 1000, 1001 neither the first nor
        // the second test holds, and the last message prints.
        if (System.currentTimeMillis() < earlierTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == earlierTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new Date holding the time of that call, so two results differ unless made
     * in the same millisecond.
     */
    Date newDate(){
        return new Date();
    }

    void checkClockDirection() {
        long lastUpdate = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastUpdate) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastUpdate) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockTicks() {
        long beginTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate(){
        return new Date();
    }

    /**
     * Always throws: the checked Exception is caught at once and rethrown as a RuntimeException
     * whose cause it is, so callers need no throws clause.
     */
    void throwWrappedException(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    Date nowDate(){
        return new Date();
    }

    void throwWrappedFailure(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    Date todayDate(){
        return new Date();
    }

    void throwWrappedProblem(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    void throwWrappedNotice(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockMonotonic() {
        long firstTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Runs ten passes, i from 0 to 9, and returns without touching any state.
     */
    void spinEmptyLoop(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    void spinEmptyLoopAgain(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    void spinEmptyLoopOnce(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    void spinEmptyLoopTwice(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    void spinEmptyLoopThrice(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

    void spinEmptyLoopLast(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }


}
