/*
 * Gathers demo routines with no shared fields. Static greeters print one fixed line, some methods
 * return a newly made Date, and others always end in an unchecked exception. Clock comparisons
 * print one of three messages, and loops only count.
 */
package com.prirenor.app.plugin.demo;

import java.util.Date;

public class DateExceptionDemo {

    /**
     * The array parameter is never read, so any value, null included, gives the same output.
     */
    public static void sayHello(String[] s) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] s){
        System.out.println("Hello");
    }

    public static void sayHelloOnce(String[] s){
        System.out.println("Hello");
    }

    public static void sayHelloTwice(String[] s){
        System.out.println("Hello");
    }

    Date newDate(){
        return new Date();
    }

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

    Date currentDate(){
        return new Date();
    }

    Date todayDate(){
        return new Date();
    }

    /**
     * Never returns normally; callers can read the original message "Failed" through getCause() of
     * the RuntimeException.
     */
    void throwWrappedError(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    Date nowDate(){
        return new Date();
    }

    void throwWrappedNotice(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * Like the other Date methods here, returns a new instance set to the current time; no
     * instance is cached or shared.
     */
    Date systemDate(){
        return new Date();
    }

    void checkClockProgress() {
        long beginTick = System.currentTimeMillis();
        // The clock is read once for beginTick and once more for each test. With readings 500,
        // 500, 500 the first test fails and the second prints the standstill message.
        if (System.currentTimeMillis() < beginTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockDirection() {
        long beginStamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < beginStamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == beginStamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedProblem(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * Ten iterations with an empty body; the counter lives only in the loop, so the method has no
     * observable effect.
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

}
