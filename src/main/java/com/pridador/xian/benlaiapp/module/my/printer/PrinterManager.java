package com.pridador.xian.benlaiapp.module.my.printer;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the built-in receipt printer of the POS terminals the app also runs on (the "商米"
 * device of OrderPrinter); this host has none. It is available once App has called init, and only
 * on such a terminal (Build.MANUFACTURER SUNMI): on any other device there is no built-in printer,
 * so OrderPrinter turns to the Bluetooth printer or sends the user to PrintActivity. What is
 * printed goes onto the current ticket as plain text (size, bold and underline are not kept);
 * cutPaper ends the ticket and keeps it in the list that getTickets returns.
 */
public class PrinterManager {
    private static PrinterManager instance;

    private Context context;
    private final StringBuilder paper = new StringBuilder();
    private final List<String> tickets = new ArrayList<>();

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

    public void printText(String text, int size, boolean bold, boolean underline) {
        printStyled(text, size, bold, underline);
    }

    public synchronized void printStyled(String text, int size, boolean bold, boolean underline) {
        if (text != null) {
            paper.append(text);
        }
    }

    /**
     * Each config is one row: its texts are laid out by weight and alignment on the 32-column
     * line, as EscPosBuilder.row does for the Bluetooth printer.
     */
    public synchronized void printTable(List<PrintColumnConfig> rows) {
        for (PrintColumnConfig row : rows) {
            int[] weights = row.getColumnWeights();
            double[] columnWeights = new double[weights.length];
            for (int i = 0; i < weights.length; i++) {
                columnWeights[i] = weights[i];
            }
            byte[] line = new EscPosBuilder()
                    .columnWeights(columnWeights)
                    .columnAligns(row.getColumnAligns())
                    .row(row.getColumnTexts())
                    .build();
            try {
                paper.append(new String(line, "gbk"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void printBlankLine() {
        paper.append("\n");
    }

    public synchronized void cutPaper() {
        tickets.add(paper.toString());
        paper.setLength(0);
    }

    /**
     * The tickets printed and cut so far, oldest first.
     */
    public synchronized List<String> getTickets() {
        return new ArrayList<>(tickets);
    }
}
