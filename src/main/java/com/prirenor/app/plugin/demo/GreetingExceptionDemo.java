/*
 * Bundles demo routines that keep no state: six static greeters, four counting loops, one clock
 * check, three Date factories, and several methods that always throw an unchecked exception
 * wrapping a checked one. No method calls another, and there is no shared state.
 */
package com.prirenor.app.plugin.demo;

import java.util.Date;

public class GreetingExceptionDemo {

    /**
     * s is not read; the line printed is the same for any argument.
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

    /**
     * Ten passes with no body; the method returns once i reaches 10.
     */
    void spinEmptyLoop(){
        for (int i = 0; i < 10; i++) {

        }
    }
    void spinEmptyLoopAgain(){
        for (int i = 0; i < 10; i++) {

        }
    }
    void spinEmptyLoopOnce(){
        for (int i = 0; i < 10; i++) {

        }
    }
    void spinEmptyLoopTwice(){
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Always ends by throwing a RuntimeException whose cause is the caught Exception carrying
     * "Failed".
     */
    void throwWrappedException(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockProgress() {
        long earlierTimestamp = System.currentTimeMillis();
        // Every test rereads the clock, so up to three reads decide the outcome; readings 300, 301
        // and 302 select the last message.
        if (System.currentTimeMillis() < earlierTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == earlierTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedFailure(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void throwWrappedError(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * A new Date is built per call, fixed at the time of construction.
     */
    Date currentDate(){
        return new Date();
    }

    void throwWrappedNotice(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void throwWrappedProblem(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    Date newDate(){
        return new Date();
    }

    void throwWrappedFault(){
        try {
            throw  new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    Date todayDate(){
        return new Date();
    }




}
