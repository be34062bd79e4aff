/*
 * Combines demo routines that keep no state: three static greeters, six counting loops and two
 * Date factories. Clock checks print a verdict from successive System.currentTimeMillis reads.
 * Other methods always throw a RuntimeException around a checked Exception.
 */
package com.prirenor.app.plugin.demo;

import java.util.Date;

public class MixedRoutinesDemo {

    /**
     * Prints one fixed line no matter what s contains.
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



    /**
     * Loops ten times, i from 0 to 9, doing nothing in the body.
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
     * Each call yields a separate Date stamped with the moment of construction.
     */
    Date newDate(){
        return new Date();
    }

    void checkClockMonotonic() {
        long oldTime = System.currentTimeMillis();
        // oldTime is compared with a new reading in each test; reads of 100, 100, 100 give the
        // standstill message.
        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws on every call: the checked Exception never escapes, only its RuntimeException
     * wrapper, which holds it as cause.
     */
    void throwWrappedNotice(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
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
     * Same fixed count as the other loops; its cost does not depend on any input.
     */
    void spinEmptyLoopLast(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }




    void throwWrappedFailure(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockDirection() {
        long oldTime = System.currentTimeMillis();
        // Suppose the clock ticks between the second and third read, such as oldTime 50, then 50
        // and 51. The else branch runs even though the first comparison saw no change.
        if (System.currentTimeMillis() < oldTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == oldTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }




    void throwWrappedException(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    /**
     * No path returns normally, so any caller must expect a RuntimeException.
     */
    void throwWrappedError(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }


    Date todayDate(){
        return new Date();
    }

    void compareClockTicks() {
        long lastTick = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTick) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTick) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockProgress() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

}
