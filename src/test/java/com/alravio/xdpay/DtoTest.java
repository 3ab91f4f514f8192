package com.alravio.xdpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.CardTypeResponseDTO;
import com.alravio.xdpay.jsondto.HttpResponseDTO;
import com.alravio.xdpay.jsondto.MyBillDealRecordInfo;
import com.alravio.xdpay.jsondto.MyBillResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.ReceivablesOrderRequestDTO;
import com.alravio.xdpay.utils.DataPacketTools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Request and response classes through MyGson's encrypted packets, after a handshake with the
 * server stand-in: the nested card data of a payment request, and the lists the screens read.
 */
public class DtoTest extends ScreenTestBase {

	private Activity activity;

	@Before
	public void shakeHands() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TransportTest.shakeHands(activity);
	}

	@Test
	public void aPaymentRequestCarriesItsNestedCardDataToTheServer() throws Exception {
		BrushCalorieOfConsumptionRequestDTO card = new BrushCalorieOfConsumptionRequestDTO();
		card.setCardNo("6225880123451234");
		card.setTwoTrack("6225880123451234=2512220");
		card.setIcRecord("9F2608AABBCCDDEEFF0011");
		card.setSn("BB00000000000001");
		card.setPayAmount("10000");
		card.setAuthPath("fileautograph/1/sign.jpg");
		ReceivablesOrderRequestDTO order = new ReceivablesOrderRequestDTO();
		order.setBrushType("bb");
		order.setRateType("1");
		order.setDto(card);

		String packet = MyGson.toJson(order);
		assertFalse(packet.contains("6225880123451234"));
		// read back as the stand-in does: check the signature, decrypt with the session's key
		String json = DataPacketTools.decryptBusiness(new Gson().fromJson(packet, HttpResponseDTO.class));
		JsonObject request = JsonParser.parseString(json).getAsJsonObject();

		assertEquals("bb", request.get("brushType").getAsString());
		assertEquals("1", request.get("rateType").getAsString());
		JsonObject dto = request.getAsJsonObject("dto");
		assertEquals("6225880123451234", dto.get("cardNo").getAsString());
		assertEquals("6225880123451234=2512220", dto.get("twoTrack").getAsString());
		assertEquals("9F2608AABBCCDDEEFF0011", dto.get("icRecord").getAsString());
		assertEquals("BB00000000000001", dto.get("sn").getAsString());
		assertEquals("10000", dto.get("payAmount").getAsString());
		assertEquals("fileautograph/1/sign.jpg", dto.get("authPath").getAsString());
	}

	@Test
	public void repliesWithListsGiveTheRowsTheScreensShow() {
		// a page of the bills list, written as the server writes it
		String bills = "{retCode:0,retMessage:'成功',pageView:{pageCount:3,recordList:["
				+ "{isRoot:1,date:'2024-05-01',amountSum:'12345'},"
				+ "{orderId:'20240501120000001',amount:'10000',fee:'78',tradeType:'商户收款',paymengType:'刷卡',"
				+ "paymengTypeCode:'1',status:'成功',time:'2024-05-01 12:00:00'}]}}";
		MyBillResponseDTO page = MyGson.fromJson(activity, MyGson.toJson(JsonParser.parseString(bills)),
				MyBillResponseDTO.class);
		assertEquals(Integer.valueOf(0), page.getRetCode());
		assertEquals(3, page.getPageView().getPageCount());
		List<MyBillDealRecordInfo> rows = page.getPageView().getRecordList();
		assertEquals(1, rows.get(0).getIsRoot());
		assertEquals("12345", rows.get(0).getAmountSum());
		assertEquals("2024-05-01", rows.get(0).getDate());
		MyBillDealRecordInfo deal = rows.get(1);
		assertEquals("20240501120000001", deal.getOrderId());
		assertEquals("10000", deal.getAmount());
		assertEquals("商户收款", deal.getTradeType());
		assertEquals("刷卡", deal.getPaymengType());
		assertEquals("成功", deal.getStatus());
		assertEquals("2024-05-01 12:00:00", deal.getTime());

		// the identity card types of the authentication screen
		String types = "{retCode:0,retMessage:'成功',list:[{key:'01',value:'身份证'},{key:'02',value:'护照'}]}";
		CardTypeResponseDTO cardTypes = MyGson.fromJson(activity, MyGson.toJson(JsonParser.parseString(types)),
				CardTypeResponseDTO.class);
		assertEquals(2, cardTypes.getList().size());
		assertEquals("02", cardTypes.getList().get(1).getKey());
		assertEquals("护照", cardTypes.getList().get(1).getValue());
	}
}
