/*
 * Manages one Bluetooth link to a card reader: it searches for devices, connects to one by address
 * over an RFCOMM socket, and parses framed replies into CommandSession.responseQueue. startSearch
 * registers a broadcast receiver and starts discovery, and a timer thread reports the end after
 * the timeout. connect starts a ConnectThread, which hands the connected socket to a
 * ConnectedThread that loops in readFrames. If the adapter is off, enabling is requested and the
 * receiver repeats the last search or connect, chosen by mode, once the adapter turns on.
 * setState2 sets state 3 on success, 4 when a connection cannot start or fails, and 5 on a stream
 * error.
 */
package com.dralero.mpos.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dralero.command.CommandSession;
import com.dralero.mpos.util.Log;
import com.dralero.mpos.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothController {

	BluetoothAdapter adapter;
	public static int defaultState = 1;
	/**
	 * The last value passed to setState2. connect compares it with stateConnecting to decide
	 * whether a pending ConnectThread must be cancelled.
	 */
	private int state = 0;
	// 当前模式
	int mode = 0;
	/**
	 * A single instance shared by every caller of getInstance.
	 */
	private static BluetoothController instance = null;

	private final String tag = "BluetoothController";

	// 搜索设备用的接口
	public interface BluetoothSearchListener {
		/**
		 * 当一个设备被发现时触发的事件
		 * 
		 * @param device
		 *            被发现的设备
		 */
		void onDeviceFound(MposDevice device);

		/**
		 * 搜索完毕的事件
		 */
		void onSearchFinished();
	}

	// 连接设备的状态接口
	public interface BluetoothStateListener {
		/**
		 * 状态改变的事件
		 * 
		 * @param state
		 *            新的连接状态
		 */
		void onStateChanged(int state);
	}
	// BluetoothSearchListener,用于搜索的
	BluetoothSearchListener searchListener;
	// BluetoothStateListener,用于连接的
	BluetoothStateListener stateListener;
	// 需要连接的地址
	String address;
	Context context;
	/**
	 * Static mirror of the link: setState2 sets it for state 3 and clears it for 4 and 5.
	 */
	public static boolean connected = false;
	/** 复位请求，上报时读取并清除 */
	public static boolean resetRequested = false;
	/** 处于监听状态 */
	private final int stateListening = 1;
	/** 正在连接状态 */
	private final int stateConnecting = 2;
	/**
	 * Non-null only while registered, so registerReceiver registers at most once and
	 * unregisterReceiver can be called repeatedly.
	 */
	private BluetoothReceiver receiver;
	/**
	 * Addresses already reported during the current search. It is cleared when startSearch finds
	 * the adapter enabled, so each device is reported once per search.
	 */
	List<String> list_address = new ArrayList<String>();
	ConnectThread connectThread;
	private ConnectedThread connectedThread;
	int timeout = 0;
	/**
	 * True from startSearch until cancelSearch. The timer thread checks it so that
	 * onSearchFinished is not fired after a search was already cancelled.
	 */
	boolean discovering = false;
	boolean alreadyListed = false;

	private BluetoothController() {
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	public static BluetoothController getInstance() {
		if (instance == null) {
			instance = new BluetoothController();
		}
		return instance;
	}

	/**
	 * Set the current connection state
	 * 
	 * @param newState
	 *            An integer defining the current connection state
	 */
	// 改变连接状态的方法
	private synchronized void setState2(int newState) {
		// States 0 and 5 change the field but are not reported to the listener; only 2, 3 and 4
		// are.
		if (newState == 4 || newState == 5) {
			connected = false;
		}
		if (newState == 3) {
			connected = true;
		}
		Log.debug(tag, "setState() " + state + " -> " + newState);
		state = newState;
		// Notify the listener of the new state
		if (newState == 3 || newState == 4 || newState == 2) {
			if (stateListener != null) {
				stateListener.onStateChanged(newState);
			}
		}
	}
	// adapter所能接受的广播
	private void registerReceiver(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		if (receiver == null) {
			receiver = new BluetoothReceiver(this);
			this.context.registerReceiver(receiver, filter);
		}

	}

	/**
	 * 读取固定长度的byte数组
	 * 
	 * @param inputStream
	 *            读取的输入流
	 * @param readLength
	 *            需要读取的长度
	 * @return 读取到的数据
	 * @throws IOException
	 *             读取出错时抛出
	 */
	private byte[] readBytes(InputStream inputStream, int readLength)
			throws IOException {

		byte[] data = new byte[readLength];
		byte[] tmp = new byte[readLength];
		int offset = 0;
		// Loops until exactly readLength bytes are collected, resizing tmp to the remaining count
		// so one read cannot overrun data. Example: for 4 bytes, a read returning 3 copies them to
		// offset 0, and tmp becomes 1 byte for the next read.
		while (readLength != 0) {

			int length = inputStream.read(tmp);
			readLength -= length;
			System.arraycopy(tmp, 0, data, offset, length);
			offset += length;
			tmp = new byte[readLength];
		}

		return data;

	}
	// 得到SDK版本的方法
	final int getSdkVersion() {
		return Integer.parseInt(android.os.Build.VERSION.SDK);
	}

	final void unregisterReceiver() {
		// Exceptions are swallowed because the receiver may already have been unregistered.
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			// 广播接收器可能已被解除注册
		}
	}

	// 启动已连接的线程
	public void startConnectedThread(BluetoothSocket socket) {
		if (socket == null) {
			throw new NullPointerException();
		}
		// The previous reader's socket is closed before replacing it, so only one thread reads
		// frames at a time.
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		// 创建线程处理已建立的连接
		connectedThread = new ConnectedThread(this, socket);
		connectedThread.start();
		setState2(3);

	}

	/**
	 * 连接成功之后进行的方法
	 * 
	 * @param socket
	 *            已连接的socket
	 * @param device
	 *            已连接的设备
	 */
	public synchronized void onConnected(BluetoothSocket socket,
			BluetoothDevice device) {
		Log.debug(tag, "connected");
		// Cancel the thread that completed the connection
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}

		// Start the thread to manage the connection and perform transmissions
		startConnectedThread(socket);
	}
	//开始搜索的方法
	public synchronized void startSearch(Context context, final int timeout,
			final BluetoothSearchListener searchListener) {
		this.searchListener = searchListener;
		// Mode 1 lets the receiver repeat this search once the adapter reports it is on.
		mode = 1;
		this.context = context;
		this.timeout = timeout;
		discovering = true;
		registerReceiver(context);
		// When Bluetooth is off, enabling is only requested and nothing else starts here;
		// discovery begins when the receiver calls startSearch again.
		boolean isEnable =ensureBluetoothEnabled();
		if (isEnable) {
			list_address.clear();
			adapter.startDiscovery();
			/**
			 * 新建一个线程
			 */
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// 搜索的超时时间
						Thread.sleep(timeout * 1000);
						if (discovering) {
							//搜索的监听 
							if (BluetoothController.this.searchListener!=null) {
								searchListener.onSearchFinished();
							}
							cancelSearch();
						}
					} catch (InterruptedException e) {
					}
				}
			}).start();
		}

	}
	//和指定的地址进行连接的方法
	public synchronized void connect(Context context, String address,
			final BluetoothStateListener stateListener) {
		BluetoothDevice device = null;
		this.context = context;
		this.stateListener = stateListener;
		// Mode 2 lets the receiver repeat this connect once the adapter is on.
		mode = 2;
		this.address = address;
		
		// An empty address fails at once with state 4, without touching the adapter.
		if (StringUtil.isEmpty(address)) {
			setState2(4);
		
		} else {
			registerReceiver(this.context);
			boolean isEnable = ensureBluetoothEnabled();
			if (isEnable) {
				// Once the adapter is on, the receiver is no longer needed to wait for it to be
				// enabled.
				unregisterReceiver();
				try {
				   // getRemoteDevice throws IllegalArgumentException for a malformed address;
				   // device then stays null and state 4 is set.
				   device = adapter.getRemoteDevice(address);
				} catch (IllegalArgumentException e) {
					// 地址格式不合法
				}
				if (device ==null) {
					setState2(4);
				}
				else {
					// Any earlier attempt and any live link are closed first, so at most one
					// connection is in use.
					if (state ==stateConnecting) {
						if (connectThread !=null) {
							connectThread.cancel();
							connectThread = null;
						}
					}
					
					if (connectedThread!=null) {
						connectedThread.cancel();
						connectedThread = null;
					}
				   
					// 在这里就实例化了连接的线程
					connectThread = new ConnectThread(this, device);
					
				connectThread.start();
					setState2(2);
				}
			}
		}

	}

	

	/**
	 * 读取数据的方法，按协议解析报文，直到读取出错才返回
	 * @param inputStream
	 *            读取的数据解析后写到queue里面
	 */
	public void readFrames(InputStream inputStream) {
		try {
			byte[] flag;
			Log.info(tag, "BEGIN READ");
			while (true) {
				// 报文的请求头标识
				flag = readBytes(inputStream, 2);

				// A wrong header drops both bytes and reads the next two.
				if (0x55 != flag[0] || 0xaa != (flag[1] & 0xff)) {
					continue;
				}
				// 读取四个字节的长度
				byte[] length = readBytes(inputStream, 4);
				// 报文体的长度
				int bodyLength = (length[3] << 8 & 0xff00 | length[2] & 0xff) + 3;

				byte[] body = new byte[bodyLength];
				//读取报文体
				body = readBytes(inputStream, bodyLength);

				// The last two body bytes must be 0xCC 0x33, or the whole frame is dropped.
				if (0xcc != (body[body.length - 2] & 0xff)
						|| 0x33 != body[body.length - 1]) {
					continue;
				}
				// 组装整个报文
				byte[] result = new byte[flag.length + length.length
						+ body.length];

				System.arraycopy(flag, 0, result, 0, 2);
				System.arraycopy(length, 0, result, 2, 4);
				System.arraycopy(body, 0, result, 6, body.length);
				Log.debug(tag, "read:" + StringUtil.bytesToHexString(result));
				//把数据放进缓存中，等待读取的返回
				CommandSession.responseQueue.add(result);

			}
		} catch (IOException e) {
			Log.error(tag, "Exception during read\n" + e);
			setState2(5);
		}
	}

	/**
	 * Write to the ConnectedThread
	 * 
	 * @param out
	 *            The bytes to write
	 * @see ConnectedThread#write(byte[])
	 */
	public synchronized void write(byte[] out) {
		// Create temporary object
		ConnectedThread r;
		// Synchronize a copy of the ConnectedThread
		synchronized (this) {
			r = connectedThread;
		}
		Log.debug(tag, "write:" + StringUtil.bytesToHexString(out));
		// The queue is cleared before sending so that frames from an earlier exchange are not
		// taken as the reply to this command.
		CommandSession.responseQueue.clear();
		r.write(out);
	}
	
	/**
	 * 检查蓝牙是否开启，未开启时请求开启
	 * @return 蓝牙已开启时返回true
	 */

	public boolean ensureBluetoothEnabled() {
		boolean isEnabled = false;
		if (!adapter.isEnabled()) {
			adapter.enable();
		} else {
			isEnabled = true;
		}
		return isEnabled;
	}
	// 关闭搜索
	public synchronized void cancelSearch() {
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
		//解除广播的接收的方法
		unregisterReceiver();
		discovering = false;

	}

	public synchronized int getState() {
		return state;
	}
	//断开连接
	public synchronized void disconnect(){
		// Cancel any thread attempting a connection
		if (connectThread != null) {
			connectThread.cancel(); 
			connectThread = null;
		}
		// Cancel any thread currently running a connection
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		
		// State 0 is not reported to the listener. Closing the connected socket also makes
		// readFrames fail and set state 5, which is not reported either.
		setState2(0);
	}

	/**
	 * Holds the controller so that broadcasts can read its mode, context and listeners.
	 */
	static class BluetoothReceiver extends BroadcastReceiver {
		final BluetoothController controller;

		BluetoothReceiver(BluetoothController controller) {
			this.controller = controller;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 先解决开启蓝牙时的问题
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)
					&& controller.adapter.getState() == BluetoothAdapter.STATE_ON) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				// 如果当前模式为搜索模式，则进行搜索操作
				if (controller.mode == 1) {
					controller.startSearch(controller.context, controller.timeout,
							controller.searchListener);
				}
				// 如果当前模式为连接模式，则进行连接操作
				if (controller.mode == 2) {
					controller.connect(controller.context, controller.address,
							controller.stateListener);
				}
			}
			//以上只是为了应对为打开蓝牙的情形
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device != null) {
				if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
					
					// 把扫描到的设备添加到设备列表中		
					controller.alreadyListed =false;
					// Addresses are compared case-insensitively, so the same device is not
					// reported twice in one search.
					for (String list : controller.list_address) {
						if (list.equalsIgnoreCase(device.getAddress())) {
							Log.info(getClass(),"list_address:"+list+":"+device.getAddress());
							controller.alreadyListed = true;
						}
					}
					// 设备不在列表中，将其加入列表
					if (!controller.alreadyListed) {
						controller.list_address.add(device.getAddress());
						MposDevice mposDevice = new MposDevice();
						mposDevice.setAddress(device.getAddress());
						mposDevice.setName(device.getName());
						controller.searchListener.onDeviceFound(mposDevice);
					}
				} else if (intent.getAction().equals(
						BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
					controller.unregisterReceiver();
				}
			}
		}
	}

	static class ConnectThread extends Thread {
		final BluetoothController controller;
		private final BluetoothSocket socket;
		private final BluetoothDevice device;

		/**
		 * 在创建这个线程启动的时候，选择合适的蓝牙连接的方式
		 * @param controller
		 *            所属的控制器
		 * @param device
		 *            需要连接的设备
		 */
		@SuppressLint("NewApi")
		public ConnectThread(BluetoothController controller, BluetoothDevice device) {
			this.controller = controller;
			this.device = device;
			BluetoothSocket tmp = null;
			try {
				// SDK版本号不低于3.1时实例化非安全连接的方式，反之则实例化安全连接的方式
				//注意：当两个蓝牙设备建立连接的时候一定要使用同样的连接方式
				int sdkVersion = controller.getSdkVersion();
				Log.debug(controller.tag, "SdkVersion: "+sdkVersion);
				// The UUID in both branches is the standard Serial Port Profile service UUID.
				if (sdkVersion >= 3.1) {
					tmp = device
							.createInsecureRfcommSocketToServiceRecord(UUID
									.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				
				} else {
					tmp = device.createRfcommSocketToServiceRecord(UUID
							.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				}
			} catch (Exception e) {
				Log.error(controller.tag, "Socket Type: "
						+ "create() failed");
				// When socket creation fails, socket stays null and the failure is reported as
				// state 4.
				controller.setState2(4);
			}

			socket = tmp;
		}

		public void cancel() {
			try {
				socket.close();
			} catch (IOException e) {
				Log.error(controller.tag, "close() of connect  socket failed");
			}
		}

		@Override
		public void run() {
			Log.info(controller.tag, "BEGIN mConnectThread ");
			setName("ConnectThread");

			// Cancel discovery before connecting
			controller.cancelSearch();
			// Make a connection to the BluetoothSocket
			try {
				// This is a blocking call and will only return on a
				// successful connection or an exception
				socket.connect();
			} catch (IOException e) {
				// Close the socket
				try {
					socket.close();
				} catch (IOException e2) {
					Log.error(controller.tag,
							"unable to close() socket during connection failure e2");
				}
				
				// A failed connect ends this thread with state 4, and no reader thread is started.
				controller.setState2(4);
				return;
			}
			// Reset the ConnectThread because we're done
			synchronized (controller) {
				// The field is cleared under the controller lock so that onConnected does not
				// cancel this thread and close the new socket.
				controller.connectThread = null;
			}

			// Start the connected thread
			controller.onConnected(socket, device);
		}
	}

	/**
	 * Owns the connected socket. run reads frames on this thread, while write runs on the caller's
	 * thread.
	 */
	static class ConnectedThread extends Thread {
		final BluetoothController controller;
		private final BluetoothSocket socket;
		private final InputStream inputStream;
		private final OutputStream outputStream;

		public ConnectedThread(BluetoothController controller,
				BluetoothSocket socket) {
			this.controller = controller;
			Log.debug(controller.tag, "create ConnectedThread: ");
			this.socket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
				Log.debug(controller.tag, "temp sockets not created");
				// If the streams cannot be obtained, state 5 is set and both stream fields stay
				// null.
				controller.setState2(5);
			}

			inputStream = tmpIn;
			outputStream = tmpOut;
		}

		public void cancel() {
			try {
				socket.close();
			} catch (IOException e) {
				Log.error(controller.tag, "close() of connect socket failed");
			}
		}

		public void write(byte[] buffer) {

			try {
				outputStream.write(buffer);
				outputStream.flush();
			} catch (IOException e) {
				Log.error(controller.tag, "Exception during write\n" + e);
				controller.setState2(5);
			}
		}

		@Override
		public void run() {
			// Blocks in readFrames until a read fails.
			controller.readFrames(inputStream);
		}
	}

}
