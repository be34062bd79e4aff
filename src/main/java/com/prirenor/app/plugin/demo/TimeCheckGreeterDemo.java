/*
 * Puts together demo routines that keep no state: eight static greeters printing one fixed line,
 * five counting loops and two methods that always throw a wrapped exception. Four clock checks
 * print how successive System.currentTimeMillis reads compare, and one Date factory returns the
 * current time. The class has no fields, so calls are independent.
 */
package com.prirenor.app.plugin.demo;

import java.util.Date;

public class TimeCheckGreeterDemo {

    /**
     * s is ignored, so the output is the same for any argument, null included.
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
    public static  void sayHelloThrice(String[] s){
        System.out.println("Hello");
    }
    public static  void sayHelloLast(String[] s){
        System.out.println("Hello");
    }
    public static  void sayHelloFinal(String[] s){
        System.out.println("Hello");
    }
    public static  void sayHelloEnd(String[] s){
        System.out.println("Hello");
    }

    /**
     * Runs i from 0 to 9 with nothing in the body and returns.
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

    /**
     * The try block always throws, the catch always runs, and the method leaves only through the
     * RuntimeException that wraps the original.
     */
    void throwWrappedException(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void throwWrappedFailure(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockProgress() {
        long startTime = System.currentTimeMillis();
        // Time goes backwards in the first test only if the wall clock is reset between reads,
        // since currentTimeMillis follows system time.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockDirection() {
        long time1 = System.currentTimeMillis();
        // With time1 900, reads of 901 and 901 skip both tests and print the forward message.
        if (System.currentTimeMillis() < time1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == time1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareClockTicks() {
        long firstTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockMonotonic() {
        long previousTimestamp = System.currentTimeMillis();
        // Up to three reads of the clock are made. The second is checked against previousTimestamp
        // first, so a standstill also needs the third read to match.
        if (System.currentTimeMillis() < previousTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == previousTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date for the current time on each call.
     */
    Date currentDate(){
        return new Date();
    }



}
