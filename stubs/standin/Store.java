/*
 * Part of the stand-in of the app's back end (see StandInServer): what the server keeps in memory.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {

	/** The newest app version the server offers (the fields of PmsVersionUpgradeResponse) */
	public String versionId = "1";
	public String versionNo = "1.0";
	/** "0": the user may update later, "1": the update is required */
	public String updateFlag = "0";
	public String updateInfo = "";
	public String downUrl = "";

	/** Merchants by mobile phone: what registration, sign-in and the account screens read and write */
	public final Map<String, JsonObject> merchants = new ConcurrentHashMap<String, JsonObject>();
	/** The last captcha sent to each phone (the stand-in sends no SMS: a test or try reads it here) */
	public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	/** Every order the app submitted, in order: what the bills and records screens list */
	public final List<JsonObject> orders = new CopyOnWriteArrayList<JsonObject>();

	/** Uploaded files, by the path the server answered */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	public void setNewestVersion(String versionId, String versionNo, String updateFlag, String updateInfo) {
		this.versionId = versionId;
		this.versionNo = versionNo;
		this.updateFlag = updateFlag;
		this.updateInfo = updateInfo;
	}
	/** The server's own base address, for the addresses of stored files ("" until the server sets it) */
	public volatile String baseUrl = "";
	/** Water, electricity and gas bills due, by "<payUnitId>:<account number>": clientName and mustPayAmt (fen); a test or try puts them */
	public final Map<String, JsonObject> bills = new ConcurrentHashMap<String, JsonObject>();
}
