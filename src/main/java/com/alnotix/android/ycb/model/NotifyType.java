package com.alnotix.android.ycb.model;

/**
 * Each constant carries an int code; fromInt matches on that code, not on declaration order, so
 * codes must stay unique.
 */
public enum NotifyType {
	NODEFINED(0),

	/*---货物相关---*/
	// 通知托运方，有新货源
	NEW_SHIPMENT(1),
	// 知承运方，有新货源订单
	NEW_ORDER(2),
	// 通知托运方，有新承运商投标
	NEW_BID(3),
	// 通知承运方，有新托运商加入
	NEW_MEMBER(4),
	// 通知承运方/司机，有新评价
	NEW_FEEDBACK(5),
	// 通知承运方/司机，投标被接受
	ACCEPT_BID(6),
	// 通知承运方/司机，投标被拒绝
	REJECT_BID(7),
	// 通知承运方/司机，投标被取消
	CANCEL_BID(8),
		
	// {shipment} shipment despatched
	SHIP_DESPATCHED	(11),
	// {shipment} shipment picked up
	SHIP_PICKED_UP (12),				
	// {shipment}	shipment delivered
	SHIP_DELIVERIED (13),			
	// {shipment} trucking info updated
	UPDATE_SHIPMENT (15),				
	// {shipment} drivier appointed
	APPOINTMENT	(16),					
	// {shipment}	shipment address changed
	SHIP_ADDRESS(17),
	
	// 发送注册码，{code} verification code
	REGIST_VERIFY_CODE (21),	
	// 发送登录码，{code} verification code
	LOGIN_VERIFY_CODE (22),		
	// {shipment} try to accept for shipment 
	TRY_ACCEPT_BID (23),				
	// 登录失败，{count} failed count
	LOGIN_FAILED (24),

	/*---救援相关---*/
	// 通知救援方，有新救援需求
	NEW_JIUYUAN(31),
	// 通知求救方，救援请求已接收
	ACCEPT_JIUYUAN(32),
	// 通知救援方，救援请求已取消
	CANCEL_JIUYUAN(33),
	// 通知求救方，救援请求已完成
	COMPLETE_JIUYUAN(34),
	
	/*---问答相关---*/
	// 通知回答方，有新问题
	NEW_QUESTION(41),
	// 通知提问方，有新回答 
	NEW_REPLY(42),
	
	/*---支付相关---*/ 
	// {shipment} new shipment place order but not paid 
	PLACE_ORDER_WITHOUT_PAY (43),		
	// {shipment} order's refund is confirmed
	NEW_REFUND(44),
	
	// {chat item} chat approved  
	NEW_CHAT_ITEM	(45),				
	// {chat item} approve chat
	REVIEW_CHAT_ITEM	(46),
			
	/*---4S店司机接单相关---*/
	// {lat,lng}
	DRIVER_LOCATION(51),
	// {carrier,number,code}
	DRIVER_VERIFY_CODE(52),
	// {IMAddress,company,}
	CRM_MESSAGE(53),	
	// 二维码带入司机分配工号
	QR_ADD_DRIVER(54),
	
	/*---证件信息相关---*/
	// {code}
	LICENSE_REVIEW(61),	
	// license accepted
	LICENSE_ACCEPT(62),
	// license rejected
	LICENSE_REJECT(63),
	// {index}
	LICENSE_EXPIRED(64),
	
	/*---报价单相关---*/
	// 通知客户，有新报价单
	NEW_OFFER(71);
	
	/**
	 * Not final: setValue changes the code for the whole enum constant process-wide, which would
	 * also change what fromInt finds.
	 */
	private int value;

	NotifyType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Linear scan over all constants; returns null for any code with no constant, such as 9, 10,
	 * 14 or 18, so callers must handle null.
	 */
	public static NotifyType fromInt(int i) {
		for (NotifyType type : NotifyType.values()) {
			if (type.getValue() == i) {
				return type;
			}
		}
		return null;
	}
}
