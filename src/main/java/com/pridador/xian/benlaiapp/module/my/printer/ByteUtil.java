package com.pridador.xian.benlaiapp.module.my.printer;

public class ByteUtil {

    /**
     * Returns a new array holding the bytes of a followed by the bytes of b.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
