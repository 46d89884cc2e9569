/*
 * Lets callers ask whether the Bluetooth receipt printer is connected.
 */
package com.pridador.xian.benlaiapp.module.my.printer;

public class BluetoothPrinterHelper {

    /**
     * Same state as BluetoothPrinter.isConnected.
     */
    public static boolean isConnected() {
        return BluetoothPrinter.isConnected();
    }
}
