package com.pridador.xian.benlaiapp.module.my.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.pridador.xian.benlaiapp.util.PrefUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth receipt printer: the paired device chosen in PrintActivity (pref
 * "printer_address"), reached over an RFCOMM socket of the serial port profile. The ESC/POS
 * bytes are written to the socket's output stream. start and print block, so they run on
 * background threads.
 */
public class BluetoothPrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Object lock = new Object();

    private static volatile BluetoothSocket socket;
    private static OutputStream outputStream;
    private static String connectedAddress;

    /**
     * Connects to the chosen printer, closing a connection to another one first. Nothing is
     * connected when no printer was chosen, Bluetooth is off, or the device is no longer paired.
     */
    public static void start() {
        synchronized (lock) {
            String address = PrefUtil.getString("printer_address", "");
            if (isConnected() && address.equals(connectedAddress)) {
                return;
            }
            close();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (TextUtils.isEmpty(address) || adapter == null || !adapter.isEnabled()) {
                return;
            }
            BluetoothSocket s = null;
            try {
                BluetoothDevice device = null;
                Set<BluetoothDevice> devices = adapter.getBondedDevices();
                if (devices != null) {
                    for (BluetoothDevice d : devices) {
                        if (address.equals(d.getAddress())) {
                            device = d;
                        }
                    }
                }
                if (device == null) {
                    return;
                }
                s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
                outputStream = s.getOutputStream();
                connectedAddress = address;
                socket = s;
            } catch (IOException | SecurityException e) {
                // SecurityException: no Bluetooth permission granted
                e.printStackTrace();
                outputStream = null;
                closeQuietly(s);
            }
        }
    }

    public static boolean isConnected() {
        BluetoothSocket s = socket;
        return s != null && s.isConnected();
    }

    /**
     * Sends the bytes to the printer. A write error drops the connection, so isConnected turns
     * false until the next start.
     */
    public static void print(byte[] data) {
        synchronized (lock) {
            if (outputStream == null) {
                return;
            }
            try {
                outputStream.write(data);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                close();
            }
        }
    }

    private static void close() {
        BluetoothSocket s = socket;
        socket = null;
        outputStream = null;
        connectedAddress = null;
        closeQuietly(s);
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
