/*
 * Lets the user pick which printer prints receipts and which paired Bluetooth device to use.
 * initData binds the views and restores the saved type. It then either asks for BLUETOOTH_CONNECT
 * or lists the devices at once, and onRequestPermissionsResult lists them once permission is
 * granted. loadDevices, the type listener and the device tap all lead to connect. connect starts
 * BluetoothPrinter on a new thread and then updates the status through refreshStatus on the UI
 * thread. The prefs "printer_type" and "printer_address" are the shared state that refreshStatus
 * and connect read.
 */
package com.pridador.xian.benlaiapp.module.my.printer;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridador.xian.benlaiapp.BaseActivity;
import com.pridador.xian.benlaiapp.R;
import com.pridador.xian.benlaiapp.util.AppInfoUtil;
import com.pridador.xian.benlaiapp.util.PrefUtil;
import com.pridador.xian.benlaiapp.util.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Printer settings: the built-in printer (pref "printer_type" false) or a paired Bluetooth
 * printer (true). A tapped device is kept in pref "printer_address" and BluetoothPrinter connects
 * to it on a background thread.
 */
public class PrintActivity extends BaseActivity {
    /**
     * Request code matched in onRequestPermissionsResult to recognise this permission request.
     */
    private static final int REQUEST_BLUETOOTH = 1001;

    private RadioGroup rgPrinterType;
    private RadioButton rbBluetooth;
    private TextView txtPrinterStatus;
    private TextView txtDevicesTitle;
    private ListView listDevices;

    /**
     * Row i of the list shows devices.get(i), and onItemClick and refreshStatus rely on that
     * order. The list stays empty until loadDevices finds paired devices.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rgPrinterType = (RadioGroup) findViewById(R.id.rg_printer_type);
        rbBluetooth = (RadioButton) findViewById(R.id.rb_bluetooth);
        txtPrinterStatus = (TextView) findViewById(R.id.txt_printer_status);
        txtDevicesTitle = (TextView) findViewById(R.id.txt_devices_title);
        listDevices = (ListView) findViewById(R.id.list_devices);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checked before the listener is set, so restoring the saved choice neither rewrites the
        // pref nor starts a connection.
        rgPrinterType.check(PrefUtil.getBoolean("printer_type") ? R.id.rb_bluetooth : R.id.rb_builtin);
        rgPrinterType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saved first because refreshStatus reads it.
                PrefUtil.putBoolean("printer_type", checkedId == R.id.rb_bluetooth);
                refreshStatus();
                if (checkedId == R.id.rb_bluetooth) {
                    connect();
                }
            }
        });

        listDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrefUtil.putString("printer_address", devices.get(position).getAddress());
                // Choosing a device also makes the Bluetooth printer the one that prints
                if (rbBluetooth.isChecked()) {
                    connect();
                } else {
                    // setChecked fires onCheckedChanged, which saves the type and calls connect,
                    // so connect is not called here as well.
                    rbBluetooth.setChecked(true);
                }
            }
        });

        // From Android 12 (API S) on, reading paired devices and connecting need the runtime
        // BLUETOOTH_CONNECT permission, so loadDevices waits for the answer. Older versions list
        // the devices now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !AppInfoUtil.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH);
        } else {
            loadDevices();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_BLUETOOTH) {
            // grantResults can be empty when the request is interrupted, hence the length check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadDevices();
            } else {
                UiUtil.showToast(this, "未获得蓝牙权限，无法使用蓝牙打印机");
                // Without the permission the list stays empty, but the status line still reflects
                // the saved choice.
                refreshStatus();
            }
        }
    }

    /**
     * Lists the paired devices, checks the chosen one and connects to it if the Bluetooth printer
     * is in use.
     */
    private void loadDevices() {
        // Cleared so that a second call does not add the same devices twice.
        devices.clear();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            txtDevicesTitle.setText("本机不支持蓝牙");
        } else if (!adapter.isEnabled()) {
            txtDevicesTitle.setText("蓝牙未开启，请先打开蓝牙");
        } else {
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            if (bonded != null) {
                devices.addAll(bonded);
            }
            txtDevicesTitle.setText(devices.isEmpty() ? "没有已配对的蓝牙设备，请先在系统设置中配对打印机" : "已配对的蓝牙设备（点击选择打印机）");
        }
        // names is built in the same order as devices. With no adapter, or with Bluetooth off,
        // both stay empty.
        for (BluetoothDevice device : devices) {
            names.add(getDeviceName(device) + "\n" + device.getAddress());
        }
        listDevices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        refreshStatus();
        // Connects only when the Bluetooth printer is the chosen type.
        if (PrefUtil.getBoolean("printer_type")) {
            connect();
        }
    }

    private void connect() {
        // No thread is started when the printer is already connected or no device has been chosen;
        // the status text is refreshed instead.
        if (BluetoothPrinter.isConnected() || TextUtils.isEmpty(PrefUtil.getString("printer_address", ""))) {
            refreshStatus();
            return;
        }
        txtPrinterStatus.setText("正在连接蓝牙打印机…");
        // BluetoothPrinter.start blocks while the socket connects, so it runs off the UI thread
        // and the result is shown through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                BluetoothPrinter.start();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been closed while connecting. Its views are then
                        // left alone, though any connection that was made stays open.
                        if (isFinishing()) {
                            return;
                        }
                        refreshStatus();
                        UiUtil.showToast(PrintActivity.this, BluetoothPrinter.isConnected() ? "蓝牙打印机已连接" : "蓝牙打印机连接失败");
                    }
                });
            }
        }.start();
    }

    private void refreshStatus() {
        String address = PrefUtil.getString("printer_address", "");
        // Checks only the row whose address matches the saved one and unchecks the rest.
        for (int i = 0; i < devices.size(); i++) {
            listDevices.setItemChecked(i, devices.get(i).getAddress().equals(address));
        }
        if (!PrefUtil.getBoolean("printer_type")) {
            txtPrinterStatus.setText(PrinterManager.getInstance().isAvailable() ? "内置打印机可用" : "内置打印机不可用");
        } else if (TextUtils.isEmpty(address)) {
            txtPrinterStatus.setText("请在下方选择已配对的蓝牙打印机");
        } else if (BluetoothPrinter.isConnected()) {
            txtPrinterStatus.setText("蓝牙打印机已连接：" + address);
        } else {
            txtPrinterStatus.setText("蓝牙打印机未连接：" + address);
        }
    }

    private String getDeviceName(BluetoothDevice device) {
        String name = device.getName();
        // getName can return null, and an empty name gets the same fallback label.
        return TextUtils.isEmpty(name) ? "未知设备" : name;
    }
}
