/*
 * Builds an ESC/POS byte stream for a receipt printer by appending fixed command sequences and
 * GBK-encoded text to one byte array, in call order. Each text line ends with a line feed. A
 * column row pads each cell with spaces to its share of a 32-column line. The shares come from the
 * weights set by columnWeights and each cell's alignment from columnAligns, so both must be set
 * before row is called, and they stay in effect for later rows. Width is counted in GBK bytes, so
 * a Chinese character takes two columns.
 */
package com.pridador.xian.benlaiapp.module.my.printer;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Accumulates ESC/POS command bytes in call order. Every method appends to the buffer and returns
 * this for chaining; nothing is sent until build is called.
 */
public class EscPosBuilder {
    /**
     * Starts empty and is reassigned with the result of ByteUtil.concat on every append.
     */
    private byte[] buffer;

    /**
     * Relative column widths: only their ratio matters. middleWeight is read only by three-column
     * rows.
     */
    private double leftWeight;
    private double middleWeight;
    private double rightWeight;

    /**
     * Alignment codes per column: 0 is left, 1 is center and 2 is right. padColumn's switch has no
     * other case, so any other value appends nothing for that cell.
     */
    private int leftAlign;
    private int middleAlign;
    private int rightAlign;

    public EscPosBuilder() {
        buffer = new byte[0];
    }

    private static final byte[] initCommand = {0x1B, 0x40}; // 初始化

    private static final byte[] lineFeedCommand = {0x0A};// 换行

    private static final byte[] alignLeftCommand = {0x1B, 0x61, 0x00};    // 左对齐
    private static final byte[] alignCenterCommand = {0x1B, 0x61, 0x01}; // 居中对齐
    private static final byte[] alignRightCommand = {0x1B, 0x61, 0x02}; // 右对齐

    private static final byte[] boldOnCommand = {0x1B, 0x45, 0x01}; // 字体加粗
    private static final byte[] boldOffCommand = {0x1B, 0x45, 0x00}; // 取消字体加粗

    private static final byte[] doubleSizeCommand = {0x1D, 0x21, 0x11}; // 2倍体
    private static final byte[] doubleHeightCommand = {0x1D, 0x21, 0x10}; // 2倍高
    private static final byte[] doubleWidthCommand = {0x1D, 0x21, 0x01}; // 2倍宽
    private static final byte[] normalSizeCommand = {0x1D, 0x21, 0x00}; // 标准大小

    private static final byte[] defaultLineSpacingCommand = {0x1B, 0x32}; // 默认行间距

    private static final byte[] qrModelCommand = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43};        // 二维码模块大小
    private static final byte[] qrErrorLevelCommand = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45};  // 二维码错误等级
    private static final byte[] qrPrintCommand = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30};  // 打印二维码

    public EscPosBuilder init() {
        buffer = ByteUtil.concat(buffer, initCommand);
        return this;
    }

    /**
     * A zero or negative count appends nothing.
     */
    public EscPosBuilder feed(int lines) {
        for (int i = 0; i < lines; i++) {
            buffer = ByteUtil.concat(buffer, lineFeedCommand);
        }
        return this;
    }

    public EscPosBuilder alignLeft() {
        buffer = ByteUtil.concat(buffer, alignLeftCommand);
        return this;
    }

    public EscPosBuilder alignCenter() {
        buffer = ByteUtil.concat(buffer, alignCenterCommand);
        return this;
    }

    public EscPosBuilder largeFont() {
        buffer = ByteUtil.concat(buffer, doubleSizeCommand);
        return this;
    }

    /**
     * Also switches bold off, so bold must be called again after this if it is still wanted.
     */
    public EscPosBuilder normalFont() {
        buffer = ByteUtil.concat(buffer, normalSizeCommand);
        buffer = ByteUtil.concat(buffer, boldOffCommand);
        return this;
    }

    public EscPosBuilder bold() {
        buffer = ByteUtil.concat(buffer, boldOnCommand);
        return this;
    }

    public EscPosBuilder setDefaultLineSpacing() {
        buffer = ByteUtil.concat(buffer, defaultLineSpacingCommand);
        return this;
    }

    public EscPosBuilder text(String text) {
        try {
            // Null or empty text is replaced by a single space, so the call still yields a blank
            // printed line.
            if (TextUtils.isEmpty(text)) {
                text = " ";
            }
            buffer = ByteUtil.concat(buffer, text.getBytes("gbk"));
        } catch (UnsupportedEncodingException e) {
            // If GBK were unavailable, the text would be skipped but the line feed below would
            // still be appended.
            e.printStackTrace();
        }
        feed(1);
        return this;
    }

    /**
     * Only two or three texts print a row. Any other count appends nothing, including no line
     * feed.
     */
    public EscPosBuilder row(String ...texts) {
        if(texts == null)
            return this;

        if(texts.length == 2) {
            printTwoColumns(texts[0], texts[1]);
        }
        if(texts.length == 3) {
            printThreeColumns(texts[0], texts[1], texts[2]);
        }
        return this;
    }

    private EscPosBuilder printThreeColumns(String s1, String s2, String s3) {
        StringBuilder sb = new StringBuilder();
        // The middle column takes the remainder so that truncation never shortens the line. With
        // weights 1,1,1 the ratio is 10.67, the outer columns get 10 each and the middle gets 12.
        // With weights 1,1,2 the left gets 8, the right gets 16 and the middle gets 8.
        double ratio = 32.0 / (leftWeight + rightWeight + middleWeight);
        int length1 = (int) (leftWeight * ratio);
        int length2 = (int) (rightWeight * ratio);
        padColumn(sb, s1, leftAlign, length1);
        padColumn(sb, s2, middleAlign, 32 - length1 - length2);
        padColumn(sb, s3, rightAlign, length2);
        text(sb.toString());
        return this;
    }

    private EscPosBuilder printTwoColumns(String s1, String s2) {
        StringBuilder sb = new StringBuilder();
        // With weights 1,2 the ratio is 10.67, the left column gets 10 and the right gets 22.
        double ratio = 32.0 / (leftWeight + rightWeight);
        int length1 = (int) (leftWeight * ratio);
        padColumn(sb, s1, leftAlign, length1);
        padColumn(sb, s2, rightAlign, 32 - length1);
        text(sb.toString());
        return this;
    }

    /**
     * Arrays of any length other than 2 or 3 are ignored. A two-value call leaves middleWeight as
     * it was, which two-column rows never read.
     */
    public EscPosBuilder columnWeights(double ...weights) {
        if(weights == null)
            return this;

        if(weights.length == 2) {
            leftWeight = weights[0];
            rightWeight = weights[1];
        }
        if(weights.length == 3) {
            leftWeight = weights[0];
            middleWeight = weights[1];
            rightWeight = weights[2];
        }
        return this;
    }

    /**
     * Follows the same length rules as columnWeights.
     */
    public EscPosBuilder columnAligns(int ...aligns) {
        if(aligns == null)
            return this;

        if(aligns.length == 2) {
            leftAlign = aligns[0];
            rightAlign = aligns[1];
        }
        if(aligns.length == 3) {
            leftAlign = aligns[0];
            middleAlign = aligns[1];
            rightAlign = aligns[2];
        }
        return this;
    }

    /**
     * Returns everything appended so far. The builder can keep appending afterwards.
     */
    public byte[] build() {
        return buffer;
    }

    // align: 0 左对齐, 1 居中, 2 右对齐
    private StringBuilder padColumn(StringBuilder sb, String s, int align, int count) {
        // A cell longer than count gets no padding and is not cut, so the row runs past 32 columns
        // and the later cells shift right. For centering, a spare of 5 puts 2 spaces before the
        // text and 3 after it.
        int length = byteLength(s);
        switch (align) {
            case 0:
                sb.append(s);
                for (int i = 0; i < count - length; i++) {
                    sb.append(" ");
                }
                break;
            case 1:
                int space = count - length;
                int spaceBefore =  space >> 1;
                for (int i = 0; i < spaceBefore; i++) {
                    sb.append(" ");
                }
                sb.append(s);
                for (int i = 0; i < (space - spaceBefore); i++) {
                    sb.append(" ");
                }
                break;
            case 2:
                for (int i = 0; i < count - length; i++) {
                    sb.append(" ");
                }
                sb.append(s);
                break;
        }
        return sb;
    }

    private static int byteLength(String s) {
        // In GBK, as the text is printed, a Chinese character is two bytes and ASCII is one, so it
        // fills two columns.
        return s.getBytes(Charset.forName("GBK")).length;
    }
}
