/*
 * Holds public static settings that act as shared mutable state; defaultE starts at 1.
 */
package sunmi.sunmiui.log;

public class LogSettings {

    public static float ratio;

    public static int valueA;

    public static int valueB;

    public static int valueD;

    public static int defaultE = 1;

}
