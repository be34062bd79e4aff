/*
 * Collects unrelated demo routines with no fields: four static greeters, two counting loops and
 * two Date factories. Clock checks print one of three messages from repeated
 * System.currentTimeMillis reads. A set of methods always throws a RuntimeException wrapping a
 * checked one. Nothing is shared between calls, so order does not matter.
 */
package com.prirenor.app.plugin.demo;

import java.util.Date;

public class GreetingDateDemo {

    /**
     * Ignores s entirely and prints the same line each call.
     */
    public static void sayHello(String[] s) {
        System.out.println("Hello");
    }
    public static  void sayHelloAgain(String[] s){
        System.out.println("Hello");
    }
    public static  void sayHelloOnce(String[] s){
        System.out.println("Hello");
    }
    public static  void sayHelloTwice(String[] s){
        System.out.println("Hello");
    }

    /**
     * The loop body is empty, so the ten passes, i 0 through 9, change nothing outside the method.
     */
    void spinEmptyLoop(){
        for (int i = 0; i < 10; i++) {

        }
    }
    void spinEmptyLoopAgain(){
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Returns a new Date set to the current millisecond; repeated calls yield distinct objects.
     */
    Date todayDate(){
        return new Date();
    }

    /**
     * Completes only by throwing; the inner Exception is caught by the enclosing catch and becomes
     * the cause of the thrown RuntimeException.
     */
    void throwWrappedWarning(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    Date newDate(){
        return new Date();
    }

    void throwWrappedTrouble(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    void throwWrappedFailure(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockProgress() {
        long startMillis = System.currentTimeMillis();
        // Both tests take a fresh reading, so the branch chosen depends on two clock reads made
        // after startMillis, not on one shared value.
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedException(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void throwWrappedNotice(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    void compareClockTicks() {
        long startTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedError(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    void checkClockDirection() {
        long minStartTime = System.currentTimeMillis();
        // Take minStartTime 700: a second read of 700 skips the first branch, and a third read of
        // 700 prints the standstill line. A third read of 701 falls through to the last message.
        if (System.currentTimeMillis() < minStartTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == minStartTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedCrash(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void throwWrappedFault(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockMonotonic() {
        long oldTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

}
