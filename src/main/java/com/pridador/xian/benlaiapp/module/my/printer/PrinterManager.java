package com.pridador.xian.benlaiapp.module.my.printer;

import android.content.Context;
import android.os.Build;

import java.util.List;

/**
 * Stand-in for the built-in receipt printer of the POS terminals the app also runs on (the "商米"
 * device of OrderPrinter); this host has none. It is available once App has called init, and only
 * on such a terminal (Build.MANUFACTURER SUNMI): on any other device there is no built-in printer,
 * so OrderPrinter turns to the Bluetooth printer or sends the user to PrintActivity. It prints
 * nothing: the print and cut calls take the ticket and do nothing with it.
 */
public class PrinterManager {
    private static PrinterManager instance;

    private Context context;

    public static synchronized PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    private PrinterManager() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isAvailable() {
        return context != null && "SUNMI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // The print calls below do nothing: there is no device to print on
    public void printText(String text, int size, boolean bold, boolean underline) {
    }

    public void printStyled(String text, int size, boolean bold, boolean underline) {
    }

    public void printTable(List<PrintColumnConfig> rows) {
    }

    public void printBlankLine() {
    }

    public void cutPaper() {
    }
}
