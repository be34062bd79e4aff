/*
 * Each static method has an empty body, so calls accept their argument and do nothing.
 */
package app.support;

public class Hooks {
    public static void recordIndex(int index) {}
    public static void recordInt(int value) {}
    public static void recordName(String name) {}
    public static void recordCount(int count) {}
    public static void enterBlock() {}
    public static void exitBlock() {}
}
