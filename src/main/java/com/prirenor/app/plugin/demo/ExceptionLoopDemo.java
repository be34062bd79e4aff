/*
 * Holds demo routines that share nothing. Static greeters each print one line, and several clock
 * checks read System.currentTimeMillis up to three times and print which way time seemed to move.
 * Other routines wrap a checked exception in an unchecked one and throw it, and loops count to ten
 * with no effect. Methods can be called in any order.
 */
package com.prirenor.app.plugin.demo;

public class ExceptionLoopDemo {

    /**
     * Prints a fixed line; s is ignored, so an empty or null array makes no difference.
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

    void checkClockProgress() {
        long startMillis = System.currentTimeMillis();
        // The test reads the clock anew rather than reusing a second stored value. If the wall
        // clock is set back between reads, for example 2000 then 1990, the first message prints.
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Wrapping lets a checked Exception leave a method with no throws clause. The RuntimeException
     * keeps it as the cause, so its message "Failed" stays readable.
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

    void throwWrappedError(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockDirection() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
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

    void checkClockMonotonic() {
        long minStartTime = System.currentTimeMillis();
        // Reaching the else branch needs the second read not below minStartTime and the third not
        // equal to it. For example, with minStartTime 40 and reads of 41 and 41, the last message
        // prints.
        if (System.currentTimeMillis() < minStartTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == minStartTime) {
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

    void throwWrappedNotice(){
        try {
            throw new Exception("Failed");
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    void checkClockSteady() {
        long referenceTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < referenceTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == referenceTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Counts from 0 to 9 and exits; no field or argument is touched.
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

    /**
     * Same ten-pass count as the other loops; any change to the bound alters only how long the
     * call takes.
     */
    void spinEmptyLoopFinal(){
        for (int i = 0; i < 10; i++) {
            // 空循环
        }
    }

}
